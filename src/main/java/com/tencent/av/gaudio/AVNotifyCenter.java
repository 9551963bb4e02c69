/*
 * Stores one integer per account in a private preference file, keyed by the account's uin.
 */
package com.tencent.av.gaudio;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The video settings the call engine shares with the screens: each account's beauty level (-1
 * while the account never chose one).
 */
public class AVNotifyCenter {
    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("qav_beauty", Context.MODE_PRIVATE);
    }

    public static int getBeautyLevel(String uin) {
        // An account that was never written reads -1.
        return preferences().getInt("beauty_level_" + uin, -1);
    }

    public static void setBeautyLevel(String uin, int level) {
        // apply writes to disk in the background; a read right after it still sees the new value
        // from memory.
        preferences().edit().putInt("beauty_level_" + uin, level).apply();
    }
}
