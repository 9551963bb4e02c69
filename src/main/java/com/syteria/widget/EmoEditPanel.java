/*
 * Holds only the callback interface through which the emoticon panel's show and hide are reported;
 * the class adds no state.
 */
package com.syteria.widget;

/**
 * The comment box's emoticon panel: whoever places the list around the box hears when the panel
 * shows (at which height on screen) and hides.
 */
public class EmoEditPanel {
    public interface OnStateChangeCallback {
        /** The panel shows with its top at {@code panelPosition} on screen. */
        void onShow(int panelPosition);

        void onHide();
    }
}
