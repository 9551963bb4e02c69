/*
 * Schedules and cancels PendingIntents with the system alarm service, which is looked up again
 * from the application context on every call.
 */
package com.tencent.qqmail.utilities.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.tencent.qqmail.QMApplicationContext;

/**
 * Sets and cancels the app's wake-up alarms.
 */
public final class QMAlarmManager {
    private QMAlarmManager() {
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) QMApplicationContext.sharedInstance().getSystemService(Context.ALARM_SERVICE);
    }

    /** Fires the intent after the delay. */
    public static void setAlarm(long delayMillis, PendingIntent intent) {
        // The elapsed-realtime clock counts time since boot and is unaffected by wall-clock
        // changes, and WAKEUP wakes the device; a delay of 60000 fires about one minute after this
        // call.
        alarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, intent);
    }

    public static void cancelAlarm(PendingIntent intent) {
        alarmManager().cancel(intent);
    }
}
