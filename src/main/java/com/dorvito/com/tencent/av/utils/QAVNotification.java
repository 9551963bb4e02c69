/*
 * Posts one ongoing notification per session through the system NotificationManager, keyed by
 * session id, so that calling showNotification again for the same session replaces its
 * notification instead of adding one. A single shared instance, built once from the static
 * application context, serves all callers. showNotification gives a session its id on first use,
 * and cancelNotification forgets that id and withdraws the notification.
 */
package com.dorvito.com.tencent.av.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;

import java.util.HashMap;
import java.util.Map;

import mqq.app.MobileQQ;

/**
 * The ongoing-call notification of a room the user left the screen of: one a session, with the
 * group's name and face; cancelled when the room's screen comes back.
 */
public class QAVNotification {
    /**
     * Channel id used on Android 8.0 and later; creating a channel whose id already exists leaves
     * it in place, so showNotification can create it on every call.
     */
    static final String CHANNEL_ID = "qav_gaudio";
    private static QAVNotification instance;
    private final Context context;
    private final Map<String, Integer> ids = new HashMap<>();

    QAVNotification(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the one instance; synchronized so that two first calls cannot build two
     * separate id maps.
     */
    public static synchronized QAVNotification getInstance(GroupVideoAppInterface app) {
        if (instance == null) {
            instance = new QAVNotification(MobileQQ.getContext());
        }
        return instance;
    }

    private NotificationManager manager() {
        return (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows (or updates) the session's notification. */
    public void showNotification(String sessionId, String title, Bitmap icon, String uin, int type, int uinType, boolean isVideo) {
        NotificationManager manager = manager();
        // getSystemService may return null, and then nothing is posted.
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        // Below Android 8.0 channels do not exist, so that builder takes no channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "群视频", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this.context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this.context);
        }
        builder.setContentTitle(title).setContentText(isVideo ? "群视频通话中" : "群语音通话中")
                .setSmallIcon(android.R.drawable.sym_call_outgoing).setLargeIcon(icon).setOngoing(true);
        // Ids start at 1: the first session gets size 0 + 1, the second gets 2. A known session id
        // maps back to its number, so notify updates the posted notification in place.
        Integer id = this.ids.get(sessionId);
        if (id == null) {
            id = this.ids.size() + 1;
            this.ids.put(sessionId, id);
        }
        manager.notify(id, builder.build());
    }

    public void cancelNotification(String sessionId) {
        // The mapping is dropped even when no manager is available, so a later show for that
        // session gets an id again.
        Integer id = this.ids.remove(sessionId);
        NotificationManager manager = manager();
        if (id != null && manager != null) {
            manager.cancel(id);
        }
    }
}
