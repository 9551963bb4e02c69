/*
 * Works out the device's natural orientation from the current display rotation and the current
 * configuration orientation.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

/** The phone's display facts the room's orientation handling needs. */
public class PhoneStatusTools {
    /** True for a device whose natural (rotation 0) orientation is landscape, such as a tablet. */
    public static boolean isNaturalLandscape(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int orientation = context.getResources().getConfiguration().orientation;
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        // At 90 or 270 degrees the reported orientation is the opposite of the natural one, and
        // the inequality undoes that: landscape at rotation 90 means a natural portrait device,
        // while portrait at 90 means natural landscape.
        return (orientation == Configuration.ORIENTATION_LANDSCAPE) != turned;
    }
}
