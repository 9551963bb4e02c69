/*
 * Static accessors over the "qm_push_setting" preferences file, read fresh on every call. Each
 * setter writes with apply, which updates the in-memory values at once and saves them to disk in
 * the background.
 */
package com.tencent.qqmail.utilities.qmnetwork.service;

import android.content.SharedPreferences;

import com.tencent.qqmail.utilities.sharedpreference.SPManager;

/**
 * The push settings: whether push is on, the push server (host and port; push is only allowed
 * with one set), a pending reconnect, and which commands go on to the notify service.
 */
public final class QMServiceManager {
    private static final String PREFS = "qm_push_setting";

    private QMServiceManager() {
    }

    private static SharedPreferences prefs() {
        return SPManager.getSharedPreferences(PREFS);
    }

    public static boolean isPushEnabled() {
        // Push counts as enabled until it is explicitly switched off.
        return prefs().getBoolean("push_enabled", true);
    }

    public static void setPushEnabled(boolean enabled) {
        prefs().edit().putBoolean("push_enabled", enabled).apply();
    }

    /** Push is allowed once a push server is set. */
    public static boolean isPushAllowed() {
        return getPushHost() != null;
    }

    public static void setPushServer(String host, int port) {
        // Host and port go in one edit, so a reader never sees a new host with an old port after
        // apply.
        prefs().edit().putString("push_host", host).putInt("push_port", port).apply();
    }

    public static String getPushHost() {
        return prefs().getString("push_host", null);
    }

    /** The set port, or the given one when none is set. */
    public static int getPushPort(int port) {
        // Example: with nothing stored, getPushPort(8080) returns 8080.
        return prefs().getInt("push_port", port);
    }

    public static boolean needReconnect() {
        return prefs().getBoolean("need_reconnect", false);
    }

    public static void setNeedReconnect() {
        // Stays set until clearReconnect is called; needReconnect reads it and defaults to false.
        prefs().edit().putBoolean("need_reconnect", true).apply();
    }

    public static void clearReconnect() {
        prefs().edit().putBoolean("need_reconnect", false).apply();
    }

    /** New mail (148) and test pushes (168) are shown by the notify service. */
    public static boolean shouldNotify(int cmd) {
        return cmd == 148 || cmd == 168;
    }
}
