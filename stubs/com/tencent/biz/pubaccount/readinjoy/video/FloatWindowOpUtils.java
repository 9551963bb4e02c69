// Stand-in for the host's floating-window permission helper (com.tencent.biz.pubaccount.readinjoy.video.FloatWindowOpUtils): whether the app may draw over other apps, the settings page that grants it, and the window type a floating window takes.
package com.tencent.biz.pubaccount.readinjoy.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class FloatWindowOpUtils {
    // Whether floating windows may be shown.
    public static boolean V(Context context) {
        return Settings.canDrawOverlays(context);
    }

    // Opens the system page that grants floating windows to this app.
    public static void cl(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // The window type of a floating window.
    public static int aDT() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
}
