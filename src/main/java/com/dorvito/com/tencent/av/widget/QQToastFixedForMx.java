/*
 * Wraps a system Toast so that show places it horizontally centred, offsetY pixels below the top
 * of the screen.
 */
package com.dorvito.com.tencent.av.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A toast shown at a fixed distance from the top of the screen (above the room's bottom bar).
 */
public class QQToastFixedForMx {
    private final Toast toast;

    private QQToastFixedForMx(Toast toast) {
        this.toast = toast;
    }

    public static QQToastFixedForMx makeText(Context context, String text, int duration) {
        // Only duration 1 gives a long toast; every other value, 0 included, gives a short one.
        return new QQToastFixedForMx(Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public Toast show(int offsetY) {
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY);
        toast.show();
        return toast;
    }
}
