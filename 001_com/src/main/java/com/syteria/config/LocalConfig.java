package com.syteria.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * The plug-in's local settings, kept in shared preferences; the *4Uin forms keep one value per
 * account.
 */
public class LocalConfig {
    private static final String PREFS = "QZ_local_config";

    private static SharedPreferences prefs() {
        return BaseApplicationImpl.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key4Uin(String key, long uin) {
        return key + "_" + uin;
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static boolean getBool(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBool(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt4Uin(String key, int defValue, long uin) {
        return getInt(key4Uin(key, uin), defValue);
    }

    public static void putInt4Uin(String key, int value, long uin) {
        putInt(key4Uin(key, uin), value);
    }

    public static String getString4Uin(String key, String defValue, long uin) {
        return getString(key4Uin(key, uin), defValue);
    }

    public static void putString4Uin(String key, String value, long uin) {
        putString(key4Uin(key, uin), value);
    }

    public static void remove4Uin(String key, long uin) {
        prefs().edit().remove(key4Uin(key, uin)).apply();
    }

    /** Whether the account has posted a mood with the given status. */
    public static void setShuoShuoStatus(int status, long uin) {
        putInt4Uin("shuoshuo_status", status, uin);
    }
}
