/*
 * Hands every send to a background thread and returns at once; the wrapped sender then runs on
 * that thread.
 */
package com.velnelia.sdk.channel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends through the given sender off the caller's thread, so a caller on the main thread never
 * waits for the channel.
 */
public class SenderHelper implements ISender {
    /**
     * Static and single-threaded: all SenderHelper instances share it, so sends run one at a time
     * in submission order, and a slow send holds up every later one.
     */
    private static final ExecutorService SEND_EXECUTOR = Executors.newSingleThreadExecutor();
    private final ISender sender;

    public SenderHelper(ISender sender) {
        this.sender = sender;
    }

    @Override
    public void send(final String cmd, final byte[] data, final ICallback callback) {
        SEND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                sender.send(cmd, data, callback);
            }
        });
    }
}
