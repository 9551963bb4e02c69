/*
 * Gives the owner of this LinearLayout first refusal on each touch-down. If a registered
 * OnDownListener returns true, the down event is consumed before the layout or its children see
 * it; every other event goes through normal dispatch.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ExtendLinearLayout extends LinearLayout {
    private OnDownListener mDownListener;

    public ExtendLinearLayout(Context context) {
        super(context);
    }

    public ExtendLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendLinearLayout(Context cxt, AttributeSet set, int defStyle) {
        super(cxt, set, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared to ACTION_DOWN as a whole, so a secondary finger's
        // ACTION_POINTER_DOWN never reaches the listener.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mDownListener != null && mDownListener.onDown(ev))
            return true;

        return super.dispatchTouchEvent(ev);
    }

    public void setOnDownListener(OnDownListener l) {
        mDownListener = l;
    }

    public interface OnDownListener {
        public boolean onDown(MotionEvent ev);
    }
}
