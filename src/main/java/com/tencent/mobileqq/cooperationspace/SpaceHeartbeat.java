/*
 * Repeats a task on the main thread: it runs once right after start() and again every INTERVAL
 * (one minute) until stop(). Since the task runs on the main looper, it must not block.
 */
package com.tencent.mobileqq.cooperationspace;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the heartbeat task once on start and then every interval until stopped.
 */
public class SpaceHeartbeat {
    public static final long INTERVAL = 60000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the loop when stop() came from inside the task itself: that tick still reposts
            // once, but the repost returns here without running the task.
            if (!running) {
                return;
            }
            task.run();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SpaceHeartbeat(Runnable task) {
        this.task = task;
    }

    public void start() {
        // A second start() would post a second tick and double the rate, so it is ignored.
        if (running) {
            return;
        }
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        // Drops the pending tick, so a later start() begins a new loop rather than adding to an
        // old one.
        handler.removeCallbacks(tick);
    }
}
