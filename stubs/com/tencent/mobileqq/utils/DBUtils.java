// Stand-in for the host's per-account flags (com.tencent.mobileqq.utils.DBUtils): a flag of a
// group under a key (e.g. the group's file red dot, the online-docs tip), kept in shared preferences.
package com.tencent.mobileqq.utils;

import android.content.Context;

import com.tencent.common.app.BaseApplicationImpl;

public class DBUtils {
    private static void put(String account, String key, String troopUin, boolean value) {
        BaseApplicationImpl.getApplication().getSharedPreferences(key + "_" + account, Context.MODE_PRIVATE)
                .edit().putBoolean(troopUin, value).apply();
    }

    public static boolean get(String account, String key, String troopUin) {
        return BaseApplicationImpl.getApplication().getSharedPreferences(key + "_" + account, Context.MODE_PRIVATE)
                .getBoolean(troopUin, false);
    }

    /** Sets the group's red-dot flag under key. */
    public static void o(String account, String key, String troopUin, boolean value) {
        put(account, key, troopUin, value);
    }

    /** Sets the group's tip flag under key. */
    public static void s(String account, String key, String troopUin, boolean value) {
        put(account, key, troopUin, value);
    }
}
