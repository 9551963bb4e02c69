/*
 * Gives static entry points for three places to run work: an unbounded cached thread pool for
 * immediate jobs, one lazily started looper thread for delayed background jobs, and the main
 * looper. Delayed posts are cancelled or re-posted by passing the same Runnable instance, because
 * Handler removal matches by identity. The wait helpers wrap Object.wait for callers that already
 * hold the lock's monitor.
 */
package com.tencent.qqmail.utilities.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work on a shared background pool or on the main thread.
 */
public class AsyncExecutor {
    /**
     * A cached pool reuses idle threads and creates new ones without limit, so a burst of long
     * jobs grows the thread count.
     */
    private static final ExecutorService tasks = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler backgroundTimer;

    protected AsyncExecutor() {
    }

    public static void runInBackground(Runnable runnable) {
        tasks.execute(runnable);
    }

    /** Runs the runnable in the background after the delay; removeCallbackInBackground can still cancel it. */
    public static void runInBackground(final Runnable runnable, long delayMillis) {
        // Delayed runs go to the single timer thread, not the pool, so they run one after another
        // and a slow one holds up the rest.
        backgroundTimer().postDelayed(runnable, delayMillis);
    }

    /** Cancels the delayed background runs of the runnable, then runs it after the delay. */
    public static void rerunInBackground(Runnable runnable, long delayMillis) {
        removeCallbackInBackground(runnable);
        runInBackground(runnable, delayMillis);
    }

    public static void removeCallbackInBackground(Runnable runnable) {
        backgroundTimer().removeCallbacks(runnable);
    }

    /**
     * Synchronized so that concurrent first callers start only one timer thread; nothing here ever
     * quits that thread once it has started.
     */
    private static synchronized Handler backgroundTimer() {
        if (backgroundTimer == null) {
            HandlerThread thread = new HandlerThread("qm_background_timer");
            thread.start();
            backgroundTimer = new Handler(thread.getLooper());
        }
        return backgroundTimer;
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return tasks.submit(callable);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline before this returns; on any other thread it
        // is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbackOnMain(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /** Cancels the pending main-thread runs of the runnable, then runs it after the delay. */
    public static void rerunOnMainThread(Runnable runnable, long delayMillis) {
        mainHandler.removeCallbacks(runnable);
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Waits on the lock (held by the caller) until notified or the time is over. */
    public static void waitFor(Object lock, long millis) {
        try {
            // Math.max keeps a zero or negative time from reaching wait, where 0 means wait
            // forever and a negative value throws; the caller must own the lock's monitor.
            lock.wait(Math.max(1, millis));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits on the lock (held by the caller) until notified. */
    public static void waitForever(Object lock) {
        try {
            lock.wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
