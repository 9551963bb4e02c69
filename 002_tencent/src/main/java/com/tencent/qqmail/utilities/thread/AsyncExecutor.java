package com.tencent.qqmail.utilities.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a shared background pool or on the main thread.
 */
public class AsyncExecutor {
    private static final ScheduledExecutorService background = Executors.newScheduledThreadPool(4);
    private static final ExecutorService tasks = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected AsyncExecutor() {
    }

    public static void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }

    public static void runInBackground(Runnable runnable, long delayMillis) {
        background.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return tasks.submit(callable);
    }

    public static void runOnMainThread(Runnable runnable) {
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
}
