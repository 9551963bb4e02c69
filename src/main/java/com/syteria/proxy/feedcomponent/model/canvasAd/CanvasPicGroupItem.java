/*
 * Plain data: the picture url, the link it opens, and its width and height as ints. Nothing is
 * checked.
 */
package com.syteria.proxy.feedcomponent.model.canvasAd;

/** One picture of an image group component. */
public class CanvasPicGroupItem {
    public String imageUrl;

    public String imageLink;

    public int imageWidth;

    public int imageHeight;
}
