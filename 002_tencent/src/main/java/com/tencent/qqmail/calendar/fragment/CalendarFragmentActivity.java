package com.tencent.qqmail.calendar.fragment;

import android.content.Intent;

import com.tencent.qqmail.QMApplicationContext;

import moai.fragment.app.FragmentActivity;

/**
 * The calendar's screen, the host of its fragments; a reminder intent names the reminded event.
 */
public class CalendarFragmentActivity extends FragmentActivity {
    public static final String ARG_REMIND_ID = "arg_remind_id";

    public static Intent createRemindIntent(long remindId) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), CalendarFragmentActivity.class);
        intent.putExtra(ARG_REMIND_ID, remindId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
