/*
 * Reads the fast sync switch from the "qm_setting" settings file on every call, so a stored change
 * is seen at once; it reads as off until true is stored.
 */
package com.tencent.qqmail.model.mail;

import android.content.Context;

import com.tencent.qqmail.QMApplicationContext;

/**
 * The mail app's settings (settings file "qm_setting"): whether fast sync is on ("fast_sync").
 */
public final class QMSettingManager {
    private static final QMSettingManager instance = new QMSettingManager();

    private QMSettingManager() {
    }

    public static QMSettingManager sharedInstance() {
        return instance;
    }

    public boolean isFastSyncEnabled() {
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_setting", Context.MODE_PRIVATE)
                .getBoolean("fast_sync", false);
    }
}
