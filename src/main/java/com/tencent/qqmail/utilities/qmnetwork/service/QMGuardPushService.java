/*
 * Short-lived service that runs once per start. It enters the foreground with QMPushService's
 * notification id and notification, leaves the foreground again and stops itself.
 */
package com.tencent.qqmail.utilities.qmnetwork.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Takes the push service's foreground notification over and stops, so the push process stays in
 * the foreground without a visible notification (Android before N).
 */
public class QMGuardPushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            startForeground(QMPushService.foregroundNotificationId(), QMPushService.buildForegroundNotification());
            // Passing true removes the notification together with leaving the foreground state.
            stopForeground(true);
        } catch (Throwable e) {
            // a system that refuses the foreground state: nothing to hide
        }
        stopSelf();
        // Not sticky, so the system does not restart it after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
