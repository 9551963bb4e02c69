/*
 * Holds one volatile flag that start and stop set and isRunning reads from any thread.
 * keepAliveInBackground only writes the flag's current value to the log.
 */
package com.tencent.qqmail.utilities.keepalive;

import android.util.Log;
import com.tencent.qqmail.utilities.log.QMLog;

/**
 * Keeps the push process alive while push runs: started with push, stopped with it.
 */
public final class KeepAliveManager {
    private static volatile boolean running;

    private KeepAliveManager() {
    }

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }

    /** The app is in the background with the screen off: the push connection alone keeps it alive. */
    public static void keepAliveInBackground() {
        QMLog.log(Log.INFO, "KeepAliveManager", "keep alive in background, running: " + running);
    }
}
