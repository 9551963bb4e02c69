/*
 * Returns a device id that is created once and kept in the qm_device preferences.
 */
package com.tencent.qqmail.protocol;

import android.content.SharedPreferences;

import com.tencent.qqmail.utilities.sharedpreference.SPManager;

import java.util.UUID;

/**
 * The device id the account server knows this phone by: made once and kept.
 */
public final class CloudProtocolHelper {
    private CloudProtocolHelper() {
    }

    /**
     * synchronized so two first calls cannot each make and store a different id.
     */
    public static synchronized String getDeviceId() {
        SharedPreferences prefs = SPManager.getSharedPreferences("qm_device");
        String id = prefs.getString("device_id", null);
        if (id == null) {
            // A random UUID without its four hyphens, leaving 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
