// Stand-in for the open SDK's app helper (com.tencent.open.business.base.AppUtil): whether an app (by package name) is installed.
package com.tencent.open.business.base;

import android.content.pm.PackageManager;

import com.tencent.qphone.base.util.BaseApplication;

public class AppUtil {
    public static boolean appIsExists(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
