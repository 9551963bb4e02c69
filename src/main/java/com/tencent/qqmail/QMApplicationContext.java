/*
 * Lazy singleton wrapping the host's application context, with the signed-in account's vid and
 * password digest kept in the private qm_account preferences.
 */
package com.tencent.qqmail;

import android.content.Context;
import android.content.ContextWrapper;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * The mail pieces' process-wide context: the host application.
 */
public class QMApplicationContext extends ContextWrapper {
    private static QMApplicationContext instance;

    private QMApplicationContext(Context base) {
        super(base);
    }

    public static synchronized QMApplicationContext sharedInstance() {
        // Rebuilt when the host returns a different context, so the wrapper never outlives a
        // replaced application context.
        if (instance == null || instance.getBaseContext() != BaseApplicationImpl.getContext()) {
            instance = new QMApplicationContext(BaseApplicationImpl.getContext());
        }
        return instance;
    }

    /** The mail account's id on the account (UMA) server, 0 when none is signed in. */
    public long getVid() {
        return getSharedPreferences("qm_account", MODE_PRIVATE).getLong("vid", 0);
    }

    /** The MD5 digest of that account's password. */
    public String getVidPwd() {
        return getSharedPreferences("qm_account", MODE_PRIVATE).getString("vid_pwd", null);
    }

    public void setVid(long vid, String vidPwd) {
        // apply writes to disk asynchronously, but getters called right after still see the new
        // values from the in-memory preferences.
        getSharedPreferences("qm_account", MODE_PRIVATE).edit().putLong("vid", vid).putString("vid_pwd", vidPwd).apply();
    }
}
