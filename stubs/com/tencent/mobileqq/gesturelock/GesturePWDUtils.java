// Stand-in for the host's gesture-lock helpers (com.tencent.mobileqq.gesturelock.GesturePWDUtils):
// whether the app is in front, the remembered in-front flag and the per-account jump-lock flag,
// kept in SharedPreferences.
package com.tencent.mobileqq.gesturelock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class GesturePWDUtils {
    private static final String PREFS = "gesture_password";

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.startsWith(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean getAppForground(Context context) {
        return prefs(context).getBoolean("app_forground", true);
    }

    public static void setAppForground(Context context, boolean forground) {
        prefs(context).edit().putBoolean("app_forground", forground).apply();
    }

    /** True when the account's lock screen should show on the next jump into the app. */
    public static boolean getJumpLock(Context context, String uin) {
        return prefs(context).getBoolean("jump_lock_" + uin, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
