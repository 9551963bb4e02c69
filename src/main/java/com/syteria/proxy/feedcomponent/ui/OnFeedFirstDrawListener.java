/*
 * Callback invoked through onFirstDraw with the drawn AbsFeedView and an index.
 */
package com.syteria.proxy.feedcomponent.ui;

public interface OnFeedFirstDrawListener {
    public void onFirstDraw(AbsFeedView feedView, int index);
}
