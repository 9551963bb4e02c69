/*
 * Stores the user's push switch as "push_disabled" in the "qm_push_setting" preferences.
 * QMServiceManager keeps its separate "push_enabled" flag in the same file. When nothing is
 * stored, push counts as not disabled.
 */
package com.tencent.qqmail.utilities.qmnetwork.service;

import com.tencent.qqmail.utilities.sharedpreference.SPManager;

/**
 * Whether the user turned mail push off.
 */
public final class QMPushManager {
    private QMPushManager() {
    }

    public static boolean isPushDisabled() {
        return SPManager.getSharedPreferences("qm_push_setting").getBoolean("push_disabled", false);
    }

    public static void setPushDisabled(boolean disabled) {
        SPManager.getEditor("qm_push_setting").putBoolean("push_disabled", disabled).apply();
    }
}
