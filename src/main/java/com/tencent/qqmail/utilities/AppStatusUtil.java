/*
 * Asks system services, through the app context, whether the device is interactive and whether
 * this app's process runs at foreground importance.
 */
package com.tencent.qqmail.utilities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;

import com.tencent.qqmail.QMApplicationContext;

import java.util.List;

/**
 * Whether the screen is on and whether the app is in the foreground.
 */
public final class AppStatusUtil {
    private AppStatusUtil() {
    }

    public static boolean isScreenOn() {
        PowerManager power = (PowerManager) QMApplicationContext.sharedInstance().getSystemService(Context.POWER_SERVICE);
        return power != null && power.isInteractive();
    }

    public static boolean isInForeground() {
        ActivityManager manager = (ActivityManager) QMApplicationContext.sharedInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process among the running ones by pid. A missing service, a null list or no
        // matching entry counts as not in the foreground, and so does any importance other than
        // IMPORTANCE_FOREGROUND.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
