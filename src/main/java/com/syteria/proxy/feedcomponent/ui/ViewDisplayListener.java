/*
 * Callback a list fires as a row shows a feed, given the row's view, position, row count and feed.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * Told when a list row shows a feed: the row's view, its position, the list's row count and the feed.
 */
public interface ViewDisplayListener {
    void onDisplayView(View view, int position, int count, BusinessFeedData feedData);
}
