/*
 * Supplies threads for the recognizer's executor, naming them qrcode_1, qrcode_2 and so on from an
 * atomic counter that starts at 1.
 */
package com.tencent.qqmail.utilities.qrcode;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    final ServerQrcodeRecognizer owner;
    AtomicInteger threadCount;

    NamedThreadFactory(ServerQrcodeRecognizer owner) {
        this.owner = owner;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r, "qrcode_" + this.threadCount.getAndIncrement());
        // Math.max(3, 1) is 3, so every thread runs below the default priority of 5.
        t.setPriority(Math.max(3, 1));
        return t;
    }
}
