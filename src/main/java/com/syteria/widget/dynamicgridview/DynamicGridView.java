/*
 * Tracks whether a long press is under way on the grid, so a scrolling parent can ask through
 * isLetParentInterceptTouchEventAt23 whether it may take the touches. A long click sets the flag,
 * and the end or cancel of the touch clears it.
 */
package com.syteria.widget.dynamicgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid whose items can be moved by a long press and drag: while an item is held, the scrolling
 * parent must leave the touches to the grid.
 */
public class DynamicGridView extends GridView {
    /**
     * True from a long click until the touch that caused it ends.
     */
    private boolean mItemHeld;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performLongClick() {
        mItemHeld = true;
        return super.performLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cleared before the parent's handling, so the flag is already down when the gesture
            // finishes.
            mItemHeld = false;
        }
        return super.onTouchEvent(event);
    }

    /** Whether the parent may take the touches (no item is held). */
    public boolean isLetParentInterceptTouchEventAt23() {
        return !mItemHeld;
    }
}
