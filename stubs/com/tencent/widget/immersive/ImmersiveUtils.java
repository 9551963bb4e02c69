// Stand-in for the host's status-bar helper (com.tencent.widget.immersive.ImmersiveUtils).
package com.tencent.widget.immersive;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class ImmersiveUtils {
    public static int isSupporImmersive() {
        return Build.VERSION.SDK_INT >= 19 ? 1 : 0;
    }

    public static boolean setStatusBarDarkMode(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    /** The status bar's height over this window (in multi-window too). */
    public static int getStatusBarHeight(Window window, android.content.Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
