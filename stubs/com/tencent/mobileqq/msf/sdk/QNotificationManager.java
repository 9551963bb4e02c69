// Stand-in for the host's notification helper (com.tencent.mobileqq.msf.sdk.QNotificationManager): hands on to the system's NotificationManager; the caller names itself for the log.
package com.tencent.mobileqq.msf.sdk;

import android.app.NotificationManager;
import android.content.Context;

public class QNotificationManager {
    private final NotificationManager manager;

    public QNotificationManager(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancel(String caller, int id) {
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
