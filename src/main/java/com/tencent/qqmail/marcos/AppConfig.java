/*
 * Static holder for app facts; the private constructor keeps it from being instantiated.
 */
package com.tencent.qqmail.marcos;

import com.tencent.qqmail.QMApplicationContext;

/**
 * The app's own facts.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /** The version name of the installed app. */
    public static String getAppVersion() {
        // Any failure, such as the package not being found, and a null versionName both yield an
        // empty string, so the result is never null.
        try {
            QMApplicationContext context = QMApplicationContext.sharedInstance();
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }
}
