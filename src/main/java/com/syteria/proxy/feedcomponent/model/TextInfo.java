/*
 * Four public fields; isLink starts false and the three strings start null.
 */
package com.syteria.proxy.feedcomponent.model;

/**
 * A piece of a feed's rich detail content that is text: plain words, or a link (its address,
 * words and the data to post with it).
 */
public class TextInfo {
    public String text;
    public boolean isLink;
    public String url;
    public String post;

}
