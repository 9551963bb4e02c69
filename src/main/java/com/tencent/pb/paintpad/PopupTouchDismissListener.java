/*
 * When a touch lands outside the panel's static popup window, that popup is dismissed.
 */
package com.tencent.pb.paintpad;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchDismissListener implements View.OnTouchListener
{
    final PaintPadPanel owner;

    PopupTouchDismissListener(PaintPadPanel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_OUTSIDE
        if (event.getAction() == 4) {
            PaintPadPanel.popupWindow.dismiss();
        }
        // Returning false never consumes the touch, so other handlers still receive it.
        return false;
    }
}
