/*
 * Reads facts about the handset from Android settings, Build and the file system through
 * independent static calls that share no state. fillBundle is a separate helper that flattens a
 * JSON object into a Bundle.
 */
package com.gardatec.android.qqplugin.net;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The device facts the pay server is told: id, name, type, and whether the system is rooted.
 */
public class DeviceInfoUtil2 {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes an empty string, so callers can encode or join the result without a
        // null check.
        return id == null ? "" : id;
    }

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }

    /** 1 for a phone. */
    public static String getDeviceType(Context context) {
        return "1";
    }

    /** A su binary in the usual places means rooted. */
    public static boolean isRooted(Context context) {
        // Checks the three directories in order and stops at the first su it finds.
        for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/sbin/" }) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** Copies every value of json into bundle as text. */
    public static void fillBundle(JSONObject json, Bundle bundle) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and nested objects into their text, so the bundle holds only
            // strings; a key already in the bundle is overwritten.
            bundle.putString(key, json.optString(key));
        }
    }
}
