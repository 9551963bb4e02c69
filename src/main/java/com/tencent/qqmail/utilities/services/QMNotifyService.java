/*
 * Bound service whose binder turns push packets into system notifications. handlePacket parses the
 * packet body as JSON, takes the subject from its "u" field and posts a notification. stopService
 * lets the bound side stop the service. Notifications get increasing ids, so each new mail gets
 * its own entry instead of replacing the last.
 */
package com.tencent.qqmail.utilities.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.tencent.androidqqmail.R;
import com.tencent.qqmail.utilities.aidl.INotifyService;
import com.tencent.qqmail.utilities.json.JSONReader;
import com.tencent.qqmail.utilities.qmnetwork.service.ReceivePacket;

/**
 * Shows what the push service receives: a new mail (148) or a test push (168) becomes a
 * notification with the mail's subject.
 */
public class QMNotifyService extends Service {
    static final String CHANNEL = "qqmail_push";
    private int nextId = 1;

    private final INotifyService.Stub binder = new INotifyService.Stub() {
        @Override
        public int handlePacket(ReceivePacket packet) {
            Object json = JSONReader.parse(packet.getBodyString());
            if (!(json instanceof JSONObject)) {
                // A body that is not a JSON object produces no notification and returns -1;
                // otherwise the packet's own cmd comes back, whatever it is.
                return -1;
            }
            String subject = ((JSONObject) json).getString("u");
            // A missing subject becomes empty text.
            notifyMail(subject == null ? "" : subject);
            return packet.cmd;
        }

        @Override
        public void stopService() {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Synchronized because binder calls can arrive on several binder threads at once, and nextId
     * must not be handed out twice.
     */
    private synchronized void notifyMail(String subject) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a channel is required; creating it again on every call with the same
            // values changes nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "邮件", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.invisible_icon).setContentTitle("新邮件").setContentText(subject);
        manager.notify(nextId++, builder.build());
    }
}
