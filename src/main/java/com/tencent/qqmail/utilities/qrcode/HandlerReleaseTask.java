/*
 * Posted to the recognizer's handler. On that thread it quits the looper, which ends
 * QueueWorkerThread's loop and lets the thread finish.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.os.Looper;

/**
 * Runs on the recognizer's looper thread and ends it.
 */
final class HandlerReleaseTask implements Runnable {
    final ServerQrcodeRecognizer owner;

    HandlerReleaseTask(ServerQrcodeRecognizer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }
}
