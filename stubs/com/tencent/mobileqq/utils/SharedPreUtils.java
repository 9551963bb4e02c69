// Stand-in for the host's per-account settings (com.tencent.mobileqq.utils.SharedPreUtils): SharedPreferences keyed by the account.
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {
    private static final String CALENDAR_SYNC = "calendar_sync_enabled";

    private static SharedPreferences prefs(Context context, String uin) {
        return context.getSharedPreferences("mobileQQ_" + uin, Context.MODE_PRIVATE);
    }

    public static boolean isCalendarSyncEnabled(String uin, Context context) {
        return prefs(context, uin).getBoolean(CALENDAR_SYNC, false);
    }

    public static void setCalendarSyncEnabled(String uin, Context context, boolean enabled) {
        prefs(context, uin).edit().putBoolean(CALENDAR_SYNC, enabled).apply();
    }

    public static String getConfigString(Context context, String uin, String key) {
        return context.getSharedPreferences("config_" + uin, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getSpString(Context context, String uin, String key) {
        return prefs(context, uin).getString(key, "");
    }
}
