/*
 * Eagerly built singleton that rereads the stored gesture password from private preferences on
 * every check, so changes take effect at once.
 */
package com.tencent.qqmail;

import android.content.Context;

/**
 * The gesture lock of the mail pieces: the app counts as unlocked while no gesture password is
 * set (settings file "qm_gesture").
 */
public final class GesturePasswordManager {
    private static final GesturePasswordManager instance = new GesturePasswordManager();

    private GesturePasswordManager() {
    }

    public static GesturePasswordManager getInstance() {
        return instance;
    }

    /**
     * Unlocked only while the password key is absent; any stored value means locked.
     */
    public boolean isUnlocked() {
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_gesture", Context.MODE_PRIVATE)
                .getString("password", null) == null;
    }
}
