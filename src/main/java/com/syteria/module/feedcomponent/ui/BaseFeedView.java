/*
 * A LinearLayout base for card blocks. It stores the click listener and the card position handed
 * down by the card, and it routes update() to the onUpdate() hook that subclasses override. The
 * visibility helpers skip the setVisibility call when the view is null or already in the asked
 * state.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

/**
 * A block of a feed card built from its own layout (the recommendation action bars): it shows and
 * hides its parts.
 */
public class BaseFeedView extends LinearLayout {
    public BaseFeedView(Context context) {
        super(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept for subclasses, which pass it on together with feedPosition when one of their parts is
     * tapped.
     */
    protected OnFeedElementClickListener onFeedElementClickListener;
    protected int feedPosition;

    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        onFeedElementClickListener = listener;
    }

    public void setFeedPosition(int position) {
        feedPosition = position;
    }

    public int getFeedPosition() {
        return feedPosition;
    }

    /** Shows the block's data. */
    public void update() {
        onUpdate();
    }

    protected void onUpdate() {
    }

    /** Whether the block has nothing to show. */
    protected boolean isEmptyData() {
        // Subclasses that hold data override this; the base block always counts as empty.
        return true;
    }

    /** Drops what the block shows. */
    public void reset() {
    }

    public void setViewVisbile(View view) {
        // Leaves the view alone when it is already visible, so repeated updates cause no needless
        // visibility change.
        if (view != null && view.getVisibility() != VISIBLE) {
            view.setVisibility(VISIBLE);
        }
    }

    public void setViewGone(View view) {
        if (view != null && view.getVisibility() != GONE) {
            view.setVisibility(GONE);
        }
    }
}
