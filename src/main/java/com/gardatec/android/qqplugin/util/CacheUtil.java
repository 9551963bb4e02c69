/*
 * Stores the server config and per-account receiving codes in one private SharedPreferences file.
 * saveConfig writes the JSON text and its "ver" number together, and getLocalVersion, loadConfig
 * and getMaxAmount read them back. getVersion only parses a version list and never touches
 * storage, so a caller can compare its result with the stored number.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The wallet plug-in's settings the pay server hands out (payment-code limits, config version), kept on
 * the device, and the receiving code of an account.
 */
public class CacheUtil {
    private static final String PREFS = "qb_tenpay_cache";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The version of section key in the server's "KEY:ver|KEY:ver" list, or null. */
    public static String getVersion(String cacheVersion, String key) {
        if (cacheVersion == null) {
            return null;
        }
        for (String part : cacheVersion.split("\\|")) {
            String[] kv = part.split(":");
            // Only parts with exactly one colon count. For "CFG:12|QR:3" and key "QR" the parts
            // are "CFG:12" and "QR:3", so "3" is returned; a part such as "QR" or "QR:3:1" is
            // skipped.
            if (kv.length == 2 && kv[0].equals(key)) {
                return kv[1];
            }
        }
        return null;
    }

    public static int getLocalVersion(Context context) {
        // 0 when nothing was saved, or when the saved config had no "ver".
        return prefs(context).getInt("config_ver", 0);
    }

    /** Keeps the config answer and its version. */
    public static void saveConfig(Context context, JSONObject config) {
        if (config == null) {
            return;
        }
        // Both values go in one edit, so the stored config and its version change together; apply
        // writes to disk asynchronously.
        prefs(context).edit().putString("config", config.toString()).putInt("config_ver", config.optInt("ver", 0)).apply();
    }

    /** True when a kept config exists. */
    public static boolean loadConfig(Context context) {
        return prefs(context).contains("config");
    }

    /** The payment code's single limit in fen, 0 without a config. */
    public static long getMaxAmount(Context context) {
        try {
            // A missing config parses as "{}" and gives 0, and stored text that fails to parse
            // also gives 0.
            return new JSONObject(prefs(context).getString("config", "{}")).optLong("max_amount", 0L);
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The receiving code of uin as kept ({"auth_code", "expire_time"}), or null. */
    public static String getAuthCodeInfo(Context context, String uin) {
        return prefs(context).getString("auth_code_" + uin, null);
    }

    public static void saveAuthCodeInfo(Context context, String uin, String info) {
        // Keyed by "auth_code_" plus uin, so each account has its own entry; passing null info
        // removes the entry.
        prefs(context).edit().putString("auth_code_" + uin, info).apply();
    }
}
