package com.syteria.widget.textwidget.touchbehavior;

/**
 * Touch figures: a move within {@link #CLICK_AREA} (squared pixels) is still a tap.
 */
public class TouchAnalizer {
    /**
     * Compared against a squared distance, so the tap radius is 20 px.
     */
    public static final float CLICK_AREA = 20 * 20;
}
