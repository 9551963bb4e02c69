// Stand-in for the host's build settings (com.tencent.common.config.AppSetting): the app id that
// requests carry, the device name, the accessibility switch and the local version check.
package com.tencent.common.config;

import android.content.Context;
import android.os.Build;

import com.tencent.qphone.base.util.BaseApplication;

public class AppSetting {
    /** This build's app id, as requests to the server replacements carry it. */
    public static final int APP_ID = 1;
    /** "maker-model", as device checks compare it. */
    public static String devicesInfo = Build.MANUFACTURER + "-" + Build.MODEL;
    /** True while TalkBack is on; the host sets it from the accessibility service. */
    public static boolean enableTalkBack = false;
    /** True to load web pages without cache or offline packages. */
    public static boolean webviewNoCacheAndOfflinePkg = false;

    /** Compares the app's version name with a dotted version: <0, 0 or >0. */
    public static int compareLocalQQVersionTo(String version) {
        String local = "0";
        Context context = BaseApplication.getContext();
        try {
            if (context != null) local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // no package info: version 0
        }
        String[] a = (local == null ? "0" : local).split("\\.");
        String[] b = version.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
