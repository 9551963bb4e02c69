/*
 * Repeats a message on a handler by having a Runnable send it and then post itself again. Only one
 * chain runs per timer, because each start stops the last one.
 */
package com.tencent.qqmail.utilities.timer;

import android.os.Handler;

/**
 * Sends a message to a handler after a delay, then again every period, until stopped.
 */
public class TinyTimer {
    private Handler handler;
    private Runnable tick;

    public void startTimer(final Handler handler, final int what, long delayMillis, final long periodMillis) {
        StopTimer();
        this.handler = handler;
        tick = new Runnable() {
            @Override
            public void run() {
                // Sends the message, then queues itself again, so with delay 0 and period 1000
                // messages go out at about 0, 1000 and 2000 ms.
                handler.sendEmptyMessage(what);
                handler.postDelayed(this, periodMillis);
            }
        };
        handler.postDelayed(tick, delayMillis);
    }

    public void StopTimer() {
        if (handler != null) {
            // Removes only the pending tick; a message already sent stays in the handler's queue.
            handler.removeCallbacks(tick);
            handler = null;
            tick = null;
        }
    }
}
