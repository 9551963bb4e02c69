/*
 * Records the first visible row's position, top and height after each onScroll, and compares them
 * with the next call to get the distance. The last scroll state from onScrollStateChanged is
 * passed along with it. The first call only records, and zero distances are never reported.
 */
package com.syteria.common.activities.base;

import android.view.View;

import com.tencent.widget.AbsListView;

/**
 * Tells how far (pixels, up is positive) a list moved since the last scroll callback, so an
 * overlay drawn over a row can move with it. It follows the first visible row: its top, or, when
 * another row comes first, the height of the rows that went by.
 */
public class ListScrollDistanceListener implements AbsListView.OnScrollListener {
    /** Hears each move of the list. */
    public interface ScrollDistanceListener {
        void onScrollDistanceChanged(int distance, int scrollState);
    }

    private final ScrollDistanceListener listener;
    private int scrollState;
    /**
     * -1 means there was no earlier callback, so the first onScroll only records.
     */
    private int lastFirstItem = -1;
    private int lastFirstTop;
    private int lastFirstHeight;

    public ListScrollDistanceListener(ScrollDistanceListener listener) {
        this.listener = listener;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view == null || view.getChildCount() == 0 ? null : view.getChildAt(0);
        // With no child there is nothing to measure, and the last values stay as they were.
        if (first == null) {
            return;
        }
        int top = first.getTop();
        int height = first.getHeight();
        if (this.lastFirstItem >= 0) {
            int distance;
            if (firstVisibleItem == this.lastFirstItem) {
                // Same row: a top of 10 that becomes -20 gives 10 - (-20) = 30, which is 30 pixels
                // up.
                distance = this.lastFirstTop - top;
            } else if (firstVisibleItem > this.lastFirstItem) {
                // Moved on a row: the old row's bottom was at lastTop + lastHeight. With lastTop
                // -80, height 100 and a new top of -30, the distance is -80 + 100 + 30 = 50.
                distance = this.lastFirstTop + this.lastFirstHeight - top;
            } else {
                // Moved back a row: the new row's bottom, top + height, stands where the old top
                // was. With lastTop 0, new top -60 and height 100, the distance is 0 - 40 = -40,
                // which is 40 pixels down.
                distance = this.lastFirstTop - (top + height);
            }
            if (distance != 0 && this.listener != null) {
                // scrollState is the last value from onScrollStateChanged, or 0 before any.
                this.listener.onScrollDistanceChanged(distance, this.scrollState);
            }
        }
        this.lastFirstItem = firstVisibleItem;
        this.lastFirstTop = top;
        this.lastFirstHeight = height;
    }
}
