// Stand-in for the host's media helpers (com.tencent.mobileqq.transfile.RichMediaUtil): the app's
// version name from its package.
package com.tencent.mobileqq.transfile;

import com.tencent.qphone.base.util.BaseApplication;

public class RichMediaUtil {
    public static String getVersionName() {
        try {
            return BaseApplication.getContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
