/*
 * A single callback for objects notified when they are recycled.
 */
package com.syteria.feed.ui.comment;

public interface Recycleable {
    public void onRecycled();
}
