/*
 * Builds a one-line text area of type 13 in AreaManager's third text size and second text color;
 * recycle(key) drops it from AreaManager's cache, and recycle() drops its text cells.
 */
package com.syteria.module.feedcomponent.ui;

/**
 * The time line of a feed that deletes itself on time (area 13): its time and the note that it
 * will go; once drawn it is kept until the card lets it go.
 */
public class TimeDelArea extends FeedTextArea {

    public TimeDelArea() {
        super(13);
        setMaxLine(1);
        setTextSize(AreaManager.thirdTextSize);
        setTextColor(AreaManager.secondTextColor);
    }

    /** The card lets the area go: it is dropped from the area cache. */
    public void recycle(String key) {
        AreaManager.getInstance().removeAreaFromCache(key);
    }

    public void recycle() {
        mCells = null;
    }
}
