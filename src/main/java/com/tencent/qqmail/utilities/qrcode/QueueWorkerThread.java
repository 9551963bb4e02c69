/*
 * Runs the looper that the recognizer posts its work to. mHandler is assigned only after this
 * thread has started and prepared its looper.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.os.Handler;
import android.os.Looper;

/**
 * The recognizer's own looper thread; its handler is the recognizer's mHandler.
 */
final class QueueWorkerThread extends Thread {
    final ServerQrcodeRecognizer owner;

    QueueWorkerThread(ServerQrcodeRecognizer owner) {
        super("qrcode_queue");
        this.owner = owner;
    }

    @Override
    public void run() {
        // Must come before creating the handler, because myLooper returns null on a thread without
        // a prepared looper.
        Looper.prepare();
        owner.mHandler = new Handler(Looper.myLooper());
        Looper.loop();
    }
}
