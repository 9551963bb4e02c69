/*
 * Keeps one wake-up alarm aimed at the soonest stored reminder within the next 31 days. Each run
 * of refreshReminders replaces the earlier alarm, or cancels it when no reminder is due, so the
 * method has to be run again after reminders change or fire.
 */
package com.tencent.qqmail.calendar.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.calendar.data.QMCalendarReminder;
import com.tencent.qqmail.calendar.model.QMCalendarManager;
import com.tencent.qqmail.calendar.sqlite.QMCalendarSQLiteHelper;

import java.util.ArrayList;

/**
 * Sets the phone's alarm for the next calendar reminder due (within a month): at its time the
 * broadcast ACTION_REMIND carries the event id and subject.
 */
public final class QMReminderer {
    public static final String ACTION_REMIND = "com.tencent.qqmail.calendar.REMIND";
    private static final long WINDOW = 31L * 24 * 60 * 60 * 1000;

    private QMReminderer() {
    }

    public static void refreshReminders() {
        Context context = QMApplicationContext.sharedInstance();
        QMCalendarSQLiteHelper helper = QMCalendarManager.getInstance().getDbHelper();
        long now = System.currentTimeMillis();
        ArrayList<QMCalendarReminder> reminders = helper.queryRemindersBetween(helper.getReadableDatabase(), now, now + WINDOW);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The intent is limited to this package. With a fixed action and request code 0, the same
        // PendingIntent identity is reused every time, so FLAG_UPDATE_CURRENT replaces the earlier
        // alarm's extras instead of adding a second alarm. FLAG_IMMUTABLE is required on recent
        // Android versions.
        Intent intent = new Intent(ACTION_REMIND).setPackage(context.getPackageName());
        if (reminders.isEmpty()) {
            // cancel matches that same identity and ignores extras, so it removes whichever
            // reminder alarm was last set.
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return;
        }
        // queryRemindersBetween sorts by remindTime, so index 0 is the soonest reminder; later
        // reminders get an alarm only on a later run.
        QMCalendarReminder next = reminders.get(0);
        intent.putExtra("eventId", next.getEventId()).putExtra("subject", next.getSubject());
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.getRemindTime(), PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
