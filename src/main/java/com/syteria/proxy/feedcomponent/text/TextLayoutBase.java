/*
 * Most of these methods match View's own, so a View subclass such as CellTextView gets them by
 * inheritance. It adds only the attached view, the long-click flag and the cell click calls.
 */
package com.syteria.proxy.feedcomponent.text;

import android.view.View;

/**
 * The view a {@link TextCellLayout} draws in: the layout asks it to redraw, to show the press
 * state and to hand on taps on cells.
 */
public interface TextLayoutBase {
    View getAttachedView();

    void invalidate();

    void postInvalidate();

    void requestLayout();

    boolean isPressed();

    void setPressed(boolean pressed);

    boolean isLongClickTrig();

    void setLongClickTrig(boolean trig);

    void performCellClick(TextCell cell);

    void performCellLongClick();
}
