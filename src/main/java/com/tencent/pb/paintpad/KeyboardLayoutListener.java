/*
 * After each global layout it measures how far the root view reaches below the visible window
 * frame. It then passes that height to the paint pad.
 */
package com.tencent.pb.paintpad;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.tencent.pb.paintpad.util.Logger;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PaintPadActivity activity;

    KeyboardLayoutListener(PaintPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The value is root height minus the bottom of the visible frame. For example, 1920 − 1200
        // = 720 when something covers the lower part of the window, and 0 when nothing does. Only
        // the absolute value is passed on.
        int keyboardHeight = (activity.getWindow().getDecorView().getRootView().getHeight() - rect.bottom);
        activity.paintPad.handleWindowLayout(Math.abs(keyboardHeight));
        Logger.debug("dev", "Keyboard Size" + keyboardHeight);
    }

}
