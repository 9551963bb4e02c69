/*
 * Reads the same secure-settings id as DeviceInfoUtil2.getDeviceId and maps null to an empty
 * string, so the result is never null.
 */
package com.gardatec.android.qqplugin.net;

import android.content.Context;
import android.provider.Settings;

/**
 * The device part of the key that stored session keys are bound to.
 */
public class DeviceKeyUtil {
    public static String getDeviceKey(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
