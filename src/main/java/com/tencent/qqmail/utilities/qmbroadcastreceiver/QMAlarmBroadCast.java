/*
 * Wires the push alarm. register attaches one receiver at runtime, setNextAlarm schedules a
 * broadcast through QMAlarmManager, and each delivered broadcast starts the push service with its
 * alarm intent. unregister cancels any pending alarm and detaches the receiver. The receiver only
 * hears the alarm while it is registered, so register must run before the alarm rings.
 */
package com.tencent.qqmail.utilities.qmbroadcastreceiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.utilities.qmnetwork.service.QMPushService;
import com.tencent.qqmail.utilities.timer.QMAlarmManager;

/**
 * The push alarm: when it rings, the push service gets a push-alarm command (time to send a
 * heartbeat).
 */
public class QMAlarmBroadCast extends BroadcastReceiver {
    public static final String ACTION = "com.tencent.tim.qqmail.PUSH_ALARM";
    /**
     * The one registered receiver, or null; it is only touched under the class lock.
     */
    private static QMAlarmBroadCast registered;

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(QMPushService.buildPushAlarmIntent());
    }

    private static PendingIntent alarmIntent() {
        Context context = QMApplicationContext.sharedInstance();
        // Request code 0, the fixed action and FLAG_UPDATE_CURRENT make every call yield an equal
        // PendingIntent, so cancelNextAlarm matches the one setNextAlarm scheduled. Android 12 and
        // later require a mutability flag, here FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(context, 0, new Intent(ACTION).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static synchronized void register() {
        // A second call while a receiver is registered does nothing.
        if (registered == null) {
            registered = new QMAlarmBroadCast();
            // Android 13 added the export flag; RECEIVER_NOT_EXPORTED keeps other apps from
            // delivering this action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                QMApplicationContext.sharedInstance().registerReceiver(registered, new IntentFilter(ACTION),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                QMApplicationContext.sharedInstance().registerReceiver(registered, new IntentFilter(ACTION));
            }
        }
    }

    public static synchronized void unregister() {
        // The alarm is cancelled even when no receiver is registered.
        cancelNextAlarm();
        if (registered != null) {
            try {
                QMApplicationContext.sharedInstance().unregisterReceiver(registered);
            } catch (IllegalArgumentException e) {
                // registered with an earlier application context
            }
            registered = null;
        }
    }

    public static void setNextAlarm(long delayMillis) {
        QMAlarmManager.setAlarm(delayMillis, alarmIntent());
    }

    public static void cancelNextAlarm() {
        QMAlarmManager.cancelAlarm(alarmIntent());
    }
}
