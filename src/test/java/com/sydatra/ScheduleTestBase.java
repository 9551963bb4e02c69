/*
 * Shared setup for the schedule tests. signIn logs the fixed account in on the host runtime and
 * keeps the schedules plug-in's runtime in app. idle lets queued work settle. server is whatever
 * ScheduleServer.getInstance() returns.
 */
package com.sydatra;

import android.os.Looper;

import com.sydatra.app.DingdongAppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import dingdongserver.ScheduleServer;

import static org.robolectric.Shadows.shadowOf;

/** The host signs an account in and loads the schedules plug-in, as before its entries run. */
public abstract class ScheduleTestBase {
    protected static final String UIN = "10001";
    protected DingdongAppInterface app;
    protected final ScheduleServer server = ScheduleServer.getInstance();

    protected void signIn() {
        BaseApplicationImpl.getApplication().getRuntime().login(UIN, null, null, null);
        // The cast goes through Object because the runtime's declared type does not convert to
        // DingdongAppInterface directly.
        app = (DingdongAppInterface) (Object) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
    }

    /** Lets the main thread run what was posted to it, and the DB thread finish its jobs. */
    protected static void idle() throws InterruptedException {
        // Five rounds of idling the main looper and then sleeping 20 ms give the other thread
        // about 100 ms. The last idle runs anything it posted during the final sleep.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
