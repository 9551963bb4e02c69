// Stand-in for the host's thread pools (com.tencent.mobileqq.app.ThreadManager).
package com.tencent.mobileqq.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The execute, post and run methods give each job to one shared cached thread pool and ignore
 * their priority, callback and retrieve arguments. Only getSubThreadHandler runs jobs in order on
 * a single thread. The main-thread and sub-thread handlers are created once, on the first call.
 */
public class ThreadManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static Handler uiHandler;

    /** A named thread of the given priority, not started. */
    public static Thread createThread(Runnable job, String name, int priority) {
        Thread thread = new Thread(job, name);
        thread.setPriority(priority);
        thread.setDaemon(true);
        return thread;
    }

    public static void executeOnSubThread(Runnable job, Object callback, boolean canAutoRetrieve) {
        POOL.execute(job);
    }

    public static void runOnSubThread(Runnable job, Object callback, boolean canAutoRetrieve) {
        executeOnSubThread(job, callback, canAutoRetrieve);
    }

    public static void executeOnSubThread(Runnable job) {
        POOL.execute(job);
    }

    public static void postRunnable(Runnable job, int priority, Object callback, boolean canAutoRetrieve) {
        POOL.execute(job);
    }

    public static void postTask(Runnable job, int priority, Object callback, boolean canAutoRetrieve) {
        POOL.execute(job);
    }

    public static synchronized Handler getUIHandler() {
        if (uiHandler == null) uiHandler = new Handler(Looper.getMainLooper());
        return uiHandler;
    }

    private static Handler subHandler;

    public static void post(Runnable job, int priority, Object callback, boolean canAutoRetrieve) {
        POOL.execute(job);
    }

    public static void post(Runnable job, Object callback, boolean canAutoRetrieve) {
        POOL.execute(job);
    }

    public static void executeTask(Runnable job, int priority, Object callback, boolean canAutoRetrieve) {
        POOL.execute(job);
    }

    public static void runInBackground(Runnable job) {
        POOL.execute(job);
    }

    /** A handler on one background thread, for jobs that must run in order. */
    public static synchronized Handler getSubThreadHandler() {
        if (subHandler == null) {
            android.os.HandlerThread thread = new android.os.HandlerThread("ThreadManager.sub");
            thread.start();
            subHandler = new Handler(thread.getLooper());
        }
        return subHandler;
    }

    /** A new, not yet started thread with a looper, of the given name and priority. */
    public static android.os.HandlerThread cI(String name, int priority) {
        return new android.os.HandlerThread(name, priority);
    }
}
