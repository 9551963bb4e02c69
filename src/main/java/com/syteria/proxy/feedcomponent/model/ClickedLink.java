/*
 * Immutable tap result for a link, except for type, which stays public and can change after
 * construction.
 */
package com.syteria.proxy.feedcomponent.model;

/**
 * A link tapped in a card: its address, the data to post with it, the card's place in the list
 * and the kind of area it was in.
 */
public class ClickedLink {
    private final String url;
    private final String post;
    private final int position;
    /** Whether the link opens outside the feed's own pages. */
    private final boolean isOuter;
    /**
     * Starts at 0 until setType is called or the field is written directly; it is the only field
     * that can change after construction.
     */
    public int type;

    /**
     * Shorthand for a link that stays inside the feed's pages: isOuter is passed as false.
     */
    public ClickedLink(String url, String post, int position) {
        this(url, post, position, false);
    }

    public ClickedLink(String url, String post, int position, boolean isOuter) {
        this.url = url;
        this.post = post;
        this.position = position;
        this.isOuter = isOuter;
    }

    public String getUrl() {
        return url;
    }

    public String getPost() {
        return post;
    }

    public int getPosition() {
        return position;
    }

    public boolean isOuter() {
        return isOuter;
    }

    public void setType(int type) {
        this.type = type;
    }
}
