package com.syteria.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class SystemTools {
    private static boolean isQzoneProcessForeground;

    public static boolean isQzoneProcessForeground() {
        return isQzoneProcessForeground;
    }

    public static void killPictureProcess() {
    }

    public static void killQzoneLiveProcess() {
    }

    /** Whether the app of that package is installed. */
    public static boolean checkAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
