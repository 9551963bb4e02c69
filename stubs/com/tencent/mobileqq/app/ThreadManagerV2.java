// Stand-in for the host's second thread-pool front (com.tencent.mobileqq.app.ThreadManagerV2): hands
// work on to ThreadManager's pools and main-thread handler.
package com.tencent.mobileqq.app;

import android.os.Handler;
import android.os.Looper;

public class ThreadManagerV2 {
    public static void executeOnSubThread(Runnable job) {
        ThreadManager.executeOnSubThread(job, null, true);
    }

    public static Looper getSubThreadLooper() {
        return ThreadManager.getSubThreadHandler().getLooper();
    }

    public static Handler getUIHandler() {
        return ThreadManager.getUIHandler();
    }

    /** The handler of the web pages' thread: the main thread, where web views live. */
    public static Handler getHandler() {
        return ThreadManager.getUIHandler();
    }
}
