/*
 * Runs the push service against a local push server backed by a mail CGI server, with one account
 * registered and set as the app's current vid. start() builds the service with a start intent and
 * waits until the push server sees that account signed in. await() polls a condition in real time
 * while idling the main looper, and prods the service with a push alarm every tenth round.
 * tearDown stops the service through its stop intent before shutting down both servers.
 */
package com.tencent.qqmail.utilities.qmnetwork.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtil;
import com.tencent.qqmail.utilities.services.QMNotifyService;
import com.tencent.qqmail.utilities.sharedpreference.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.util.concurrent.Callable;

import mailserver.MailCgiServer;
import mailserver.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = QMPushServiceTest.RealSleepClock.class)
public class QMPushServiceTest {
    /**
     * A worker's dispose sleeps 5 s so that the socket close posted for 2 s runs before it
     * reconnects; Robolectric's clock would run that close at once, beside the reconnect.
     */
    @Implements(SystemClock.class)
    public static class RealSleepClock extends ShadowPausedSystemClock {
        /**
         * Moves Robolectric's clock as the base shadow does, then really blocks for the same time;
         * an interrupt is restored on the thread rather than dropped.
         */
        @Implementation
        protected static void sleep(long millis) {
            ShadowPausedSystemClock.sleep(millis);
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static final long VID = 10086;
    private MailCgiServer cgi;
    private PushServer push;
    private ServiceController<QMPushService> controller;

    @Before
    public void setUp() throws Exception {
        cgi = new MailCgiServer();
        // Registers the account on the CGI server; the same VID and "pwdmd5" value are set in the
        // app context below so the service signs in as it.
        cgi.registerAccount(VID, "pwdmd5");
        push = new PushServer(cgi);
        QMHttpUtil.setServer(cgi.getUrl());
        // Points the service at the local push server's port instead of its usual host.
        QMServiceManager.setPushServer("127.0.0.1", push.getPort());
        QMApplicationContext.sharedInstance().setVid(VID, "pwdmd5");
        Application app = RuntimeEnvironment.getApplication();
        // Binding QMNotifyService returns the binder of a directly built instance, so the push
        // service's bind call succeeds under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QMNotifyService.class),
                Robolectric.buildService(QMNotifyService.class).create().get().onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Sends the stop intent straight to the service instance so its threads wind down
            // before the servers go away.
            controller.get().onStartCommand(QMPushService.buildStopIntent(), 0, 9);
        }
        push.stop();
        cgi.stop();
    }

    private void await(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 100 ms allow about 20 s of real time; the main looper is idled each round
        // so posted work runs.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Rounds 0, 10, 20 and so on; the start id i + 2 never repeats the 1 used when the
            // service was started.
            if (i % 10 == 0) {
                // a push alarm wakes a send thread that waits out its connect backoff
                controller.get().onStartCommand(QMPushService.buildPushAlarmIntent(), 0, i + 2);
            }
        }
        assertTrue(condition.call());
    }

    private void start() throws Exception {
        controller = Robolectric.buildService(QMPushService.class,
                QMPushService.buildStartIntent(QMPushService.PushStartUpReason.CLICK)).create().startCommand(0, 1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return push.isSignedIn(VID);
            }
        });
    }

    @Test
    public void signsInAndShowsPushedMail() throws Exception {
        start();
        // Pushes mail with sequence id 1. The service must post one notification showing the
        // subject and store 1 as last_seqid.
        assertTrue(push.pushMail(VID, 1, "周报"));
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(manager).getAllNotifications().size() == 1;
            }
        });
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("周报", shadowOf(notification).getContentText().toString());
        assertEquals(1, SPManager.getSharedPreferences(QMPushService.WEBPUSH_PREF_NAME).getInt("last_seqid", 0));

        // After a detect, the test waits until 104 appears among the commands the server received
        // from the client.
        assertTrue(push.sendDetect(VID));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return push.getReceived().contains(104);
            }
        });
    }

    @Test
    public void anExpiredSessionKeyIsRenewed() throws Exception {
        // A stored session key the server does not know; the first command the server then
        // receives must be 22, with at least one more after it.
        SPManager.getEditor(QMPushService.WEBPUSH_PREF_NAME).putString("push_session_key", "stale").commit();
        start();
        assertEquals(Integer.valueOf(22), push.getReceived().get(0));
        assertTrue(push.getReceived().size() >= 2);
    }
}
