package com.dorvito.com.tencent.av.smallscreen;

import android.content.Context;

/** The room's small-screen (floating window) helpers. */
public class SmallScreenUtils {
    /** GL errors seen by the renderer since start. */
    static int glErrorCount;

    /** Counts a GL error the renderer met. */
    public static void Nk() {
        glErrorCount++;
    }

    /** No floating small-screen window here: never shown, supported or turned on. */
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
        return 0;
    }
}
