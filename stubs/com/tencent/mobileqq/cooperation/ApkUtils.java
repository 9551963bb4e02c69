// Stand-in for the host's package helper (com.tencent.mobileqq.cooperation.ApkUtils).
package com.tencent.mobileqq.cooperation;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {
    /** The installed version code of a package, or 0 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
