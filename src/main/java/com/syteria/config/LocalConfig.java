/*
 * Typed wrappers over one shared preferences file of the host application. Helpers suffix a key
 * with an account uin so that each account keeps its own value. The fixed feed-report and
 * mood-status keys go through the same suffixing.
 */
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

    /**
     * Key "shuoshuo_status" for uin 12345 becomes "shuoshuo_status_12345".
     */
    private static String key4Uin(String key, long uin) {
        return key + "_" + uin;
    }

    /**
     * Only checks the plain key; a per-account value is stored under the suffixed name.
     */
    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    /**
     * As with any shared preferences read, a key stored as another type throws ClassCastException
     * instead of returning the default.
     */
    public static boolean getBool(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBool(String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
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

    public static long getLong4Uin(String key, long defValue, long uin) {
        return getLong(key4Uin(key, uin), defValue);
    }

    public static void putLong4Uin(String key, long value, long uin) {
        putLong(key4Uin(key, uin), value);
    }

    /** The shared preferences file {@code name}. */
    public static SharedPreferences getPreferences(String name) {
        // A separate file from the plain settings above; the same name opens the same file each
        // time.
        return BaseApplicationImpl.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Whether the friend feed's user actions are reported, as the account's settings say. */
    public static boolean getFeedActionReportIsNeeded(boolean defValue, long uin) {
        // Read through getBool with the suffixed key, which is the key that putBool writes for
        // "feed_action_report_is_needed_" plus the uin.
        return getBool(key4Uin("feed_action_report_is_needed", uin), defValue);
    }

    /** The network state the feed action reports are tagged with. */
    public static int getFeedActionReportNetworkTag(int defValue, long uin) {
        return getInt4Uin("feed_action_report_network_tag", defValue, uin);
    }

    /** The time (in seconds) the feed action reports' session is tagged with. */
    public static long getFeedActionReportTimeTag(long defValue, long uin) {
        return getLong4Uin("feed_action_report_time_tag", defValue, uin);
    }

    public static String getString4Uin(String key, String defValue, long uin) {
        return getString(key4Uin(key, uin), defValue);
    }

    public static void putString4Uin(String key, String value, long uin) {
        putString(key4Uin(key, uin), value);
    }

    public static void remove4Uin(String key, long uin) {
        // Removes only the account's suffixed key; the plain key, if any, stays.
        prefs().edit().remove(key4Uin(key, uin)).apply();
    }

    /** Whether the account has posted a mood with the given status. */
    public static void setShuoShuoStatus(int status, long uin) {
        // Stores status as an int under shuoshuo_status plus the uin, readable with
        // getInt4Uin("shuoshuo_status", ...).
        putInt4Uin("shuoshuo_status", status, uin);
    }
}
