/*
 * One queued recognition of one file, shared by every caller that asks for the same path while it
 * is pending. run decodes a downsampled bitmap and asks the owner to find the code. It then caches
 * the outcome and calls each waiting callback on the worker thread.
 */
package com.tencent.qqmail.utilities.qrcode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Decodes one file, caches the result (Boolean.FALSE for "no code") and tells every callback that
 * asked for the file.
 */
final class RecognizeTask implements Runnable {
    private static final AtomicLong sequence = new AtomicLong();
    final ServerQrcodeRecognizer owner;
    final String filePath;
    /**
     * Sequence number taken at creation; TaskComparator uses it to serve requests of equal urgency
     * first come, first served.
     */
    final long order = sequence.getAndIncrement();
    /**
     * Copy-on-write so callbacks can be added while run iterates; a callback added after the loop
     * has started is not called.
     */
    private final List<RecognizeCallback> callbacks = new CopyOnWriteArrayList<>();
    volatile boolean urgent;

    RecognizeTask(ServerQrcodeRecognizer owner, String filePath, RecognizeCallback callback, boolean urgent) {
        this.owner = owner;
        this.filePath = filePath;
        this.urgent = urgent;
        addCallback(callback);
    }

    void addCallback(RecognizeCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    void markUrgent() {
        urgent = true;
    }

    @Override
    public void run() {
        String result = owner.recogniseQRCode(filePath, owner.decodeDownSampleBitmap(filePath), urgent);
        // Boolean.FALSE stands for a finished recognition without a code, because null could not
        // be told apart from a missing cache entry.
        owner.resultCache.put(filePath, result != null ? result : Boolean.FALSE);
        // Cached before leaving pendingTasks, so there is no moment where the path is in neither.
        owner.pendingTasks.remove(filePath);
        for (RecognizeCallback callback : callbacks) {
            callback.onResult(result);
        }
    }
}
