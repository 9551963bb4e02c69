/*
 * Wraps a LinearLayout that detects a tap in onInterceptTouchEvent, before any child handles the
 * touch, and calls the listener set through setOnClickListener. A press counts as a tap when the
 * up position lies less than distance pixels from the down position on both axes.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DorviToLinearLayout extends LinearLayout {
    /**
     * Position of the last down event, kept until the matching up event.
     */
    float downX = 0.0F;
    float downY = 0.0F;
    /**
     * Tap threshold in pixels; the check is strict, so a move of exactly 10 is not a tap.
     */
    int distance = 10;
    View.OnClickListener mOnClickListener = null;

    public DorviToLinearLayout(Context context) {
        super(context);
    }

    public DorviToLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions only pass through.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case 0:
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case 1:
                // Example: down at (100, 50), up at (108, 55) gives 8 and 5, both under 10, so the
                // listener runs.
                if (Math.abs(this.downX - event.getX()) < this.distance && Math.abs(this.downY - event.getY()) < this.distance &&
                        this.mOnClickListener != null) {
                    this.mOnClickListener.onClick(this);
                }
                break;
        }
        // The super result is returned whatever happened above, so children still receive the
        // touch stream.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * The listener is also kept locally because the intercept path above calls it directly.
     */
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        this.mOnClickListener = l;
    }
}
