/*
 * Hosts the calendar fragments, builds the intent that opens the calendar from a reminder, and
 * hands the back key to the fragment shown.
 */
package com.tencent.qqmail.calendar.fragment;

import android.app.Fragment;
import android.content.Intent;

import com.tencent.qqmail.QMApplicationContext;

import moai.fragment.app.FragmentActivity;

/**
 * The calendar's screen, the host of its fragments; a reminder intent names the reminded event.
 * The back key goes to the calendar screen shown.
 */
public class CalendarFragmentActivity extends FragmentActivity {
    public static final String ARG_REMIND_ID = "arg_remind_id";

    public static Intent createRemindIntent(long remindId) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), CalendarFragmentActivity.class);
        intent.putExtra(ARG_REMIND_ID, remindId);
        // The intent is built on the application context, not an activity, and Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // The fragment in android.R.id.content gets the key; anything else, or nothing, gets the
        // default back handling.
        Fragment shown = getFragmentManager().findFragmentById(android.R.id.content);
        if (shown instanceof CalendarBaseFragment) {
            ((CalendarBaseFragment) shown).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
