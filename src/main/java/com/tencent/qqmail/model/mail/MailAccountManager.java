/*
 * Reads and writes the default mail account id in the "qm_account" settings file; a read before
 * any write returns 0.
 */
package com.tencent.qqmail.model.mail;

import android.content.Context;

import com.tencent.qqmail.QMApplicationContext;

/**
 * The mail accounts known on this device; the default one is kept in the settings (0 when none).
 */
public final class MailAccountManager {
    private static final MailAccountManager instance = new MailAccountManager();

    private MailAccountManager() {
    }

    public static MailAccountManager sharedInstance() {
        return instance;
    }

    public int getDefaultMailAccountId() {
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_account", Context.MODE_PRIVATE)
                .getInt("default_account_id", 0);
    }

    public void setDefaultMailAccountId(int accountId) {
        // apply saves in the background, but the next read already sees the new id.
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_account", Context.MODE_PRIVATE)
                .edit().putInt("default_account_id", accountId).apply();
    }
}
