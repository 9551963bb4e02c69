/*
 * Static helpers for the floating small screen. All the queries answer false or 0, so callers
 * never take a small-screen path. The only state is a counter of GL errors.
 */
package com.dorvito.com.tencent.av.smallscreen;

import android.content.Context;

/** The room's small-screen (floating window) helpers. */
public class SmallScreenUtils {
    /** GL errors seen by the renderer since start. */
    static int glErrorCount;

    /** Counts a GL error the renderer met. */
    public static void Nk() {
        // The increment is not synchronized, so the count is kept without locking.
        glErrorCount++;
    }

    /** No floating small-screen window here: never shown, supported or turned on. */
    /**
     * A screen that plays sound comes to the front (true) or leaves it (false); the small screen
     * would step aside for it, and none is shown here.
     */
    public static void d(Context context, boolean mediaInFront) {
    }

    /**
     * Always false, so callers never treat a floating window as present.
     */
    public static boolean isSmallScreenShowing(Context context) {
        return false;
    }

    public static boolean isSmallScreenSupported(Context context) {
        return false;
    }

    public static boolean isSmallScreenEnabled(Context context) {
        return false;
    }

    /** The screen's closing animation toward the small window at that position: none (0). */
    public static int getFinishAnim(int position) {
        // Ignores the position and always returns 0 for every position.
        return 0;
    }
}
