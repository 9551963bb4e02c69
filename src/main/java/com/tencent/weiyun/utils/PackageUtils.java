/*
 * Parses the app's version name into major, minor and build numbers held in static fields. Each
 * getter first calls init, which parses only while buildVersion is still 0, so later calls return
 * the cached values.
 */
package com.tencent.weiyun.utils;

import com.tencent.mobileqq.transfile.RichMediaUtil;
import com.tencent.qphone.base.util.QLog;

public class PackageUtils {

    private static int majorVersion;
    private static int minorVersion;
    private static int buildVersion;

    private static final String TAG = "PackageUtils";

    private static void init() {
        // A buildVersion of 0 means "not parsed yet", so a third part of 0, a short name or a
        // failed parse is parsed again on every getter call.
        if (0 == buildVersion) {

            String versionName = RichMediaUtil.getVersionName();
            // Splits on literal dots. For example, "3.4.1" gives major 3 and minor 4, and fewer
            // than three parts leaves all values at 0.
            String[] vers = versionName.split("\\.");
            if (vers.length < 3) {
                return;
            }

            // A bad later part leaves earlier values set. For example, "3.4.x" gives major 3,
            // minor 4 and build 0.
            try {
                majorVersion = Integer.valueOf(vers[0]);
                minorVersion = Integer.valueOf(vers[1]);
                int versionCode = Integer.valueOf(vers[2]);
                buildVersion = versionCode;
                if (versionCode != buildVersion) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "build version in versionName not equal versionCode");
                    }
                }
            }
            catch (NumberFormatException e) {
                QLog.w(TAG, 1, e.getMessage(), e);
            }

        }
    }

    public static int getMajorVersion() {
        init();
        return majorVersion;
    }

    public static int getMinorVersion() {
        init();
        return minorVersion;
    }

    public static int getBuildVersion() {
        init();
        return buildVersion;
    }

}
