/*
 * Activity hosting the mail fragments; createAccountIntent builds the Intent that opens it for one
 * account, with the id under ARG_ACCOUNT_ID.
 */
package com.tencent.qqmail.fragment.base;

import android.content.Intent;

import com.tencent.qqmail.QMApplicationContext;

import moai.fragment.app.FragmentActivity;

/**
 * The mail screens' host, the host of the mail list fragments; an account intent opens the
 * account's mailbox.
 */
public class MailFragmentActivity extends FragmentActivity {
    public static final String ARG_ACCOUNT_ID = "arg_account_id";

    public static Intent createAccountIntent(int accountId) {
        // The Intent is built on the application context, not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed to start it.
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), MailFragmentActivity.class);
        intent.putExtra(ARG_ACCOUNT_ID, accountId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
