/*
 * A link cell of the feed's rich text: it carries the link's URL and an action code for the click
 * handler, is never split across lines and always takes clicks.
 */
package com.syteria.proxy.feedcomponent.text;

/**
 * A link: its text opens {@link #getUrl()}.
 */
public class UrlCell extends TextCell {
    private int action;

    public UrlCell(String text, String url, int action) {
        super(TYPE_URL, text);
        this.url = url;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public boolean canBreak() {
        return false;
    }

    @Override
    public boolean clickable() {
        return true;
    }

    public void setPost(String post) {
        this.post = post;
    }
}
