// Stand-in for the host's package helper (com.tencent.mobileqq.cooperation.ApkUtils).
package com.tencent.mobileqq.cooperation;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {
    /** Whether a package is installed. */
    public static boolean m(String packageName, Context context) {
        if (packageName == null || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The installed version code of a package, or 0 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
