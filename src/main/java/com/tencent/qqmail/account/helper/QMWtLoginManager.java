/*
 * Looks up the A2 ticket stored for an account number in the same private settings file the
 * account list uses, reading it fresh on each call.
 */
package com.tencent.qqmail.account.helper;

import android.content.Context;

import com.tencent.qqmail.QMApplicationContext;

/**
 * The sign-in tickets of the accounts: the A2 ticket the sign-in kept for each account number
 * (settings file "qm_accounts", "a2_UIN").
 */
public final class QMWtLoginManager {
    private static final QMWtLoginManager instance = new QMWtLoginManager();

    private QMWtLoginManager() {
    }

    public static QMWtLoginManager sharedInstance() {
        return instance;
    }

    public String getA2(String uin) {
        // Null when no ticket was kept for that number.
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_accounts", Context.MODE_PRIVATE)
                .getString("a2_" + uin, null);
    }
}
