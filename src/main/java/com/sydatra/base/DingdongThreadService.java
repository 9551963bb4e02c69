package com.sydatra.base;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mobileqq.app.ThreadManager;

public class DingdongThreadService extends ThreadManager {
    private static final String DB_THREAD_NAME = "DingdongDBThread";
    private static Handler dbHandler;

    /**
     * The DB thread and its handler are created on the first post, and every later post reuses
     * them.
     */
    public static void postToDbThread(Runnable task) {
        if (dbHandler == null) {
            HandlerThread dbThread = ThreadManager.cI(DB_THREAD_NAME, 0);
            dbThread.start();
            dbHandler = new Handler(dbThread.getLooper());
        }
        dbHandler.post(task);
    }

    /** A database job: it runs on the DB thread, after the jobs posted before it. */
    public static void execute(Runnable task) {
        postToDbThread(task);
    }

    /** A background job on the host's pool. */
    public static void execute(Runnable task, int priority, Object callback, boolean canAutoRetrieve) {
        ThreadManager.executeTask(task, priority, callback, canAutoRetrieve);
    }

}
