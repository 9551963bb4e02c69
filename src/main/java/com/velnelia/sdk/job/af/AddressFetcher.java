/*
 * Turns a callback-style server request into a blocking call. fetch runs the subclass's
 * sendRequest, then waits on a one-shot latch until onAddressFetched or onFetchFailed records the
 * answer, or until thirty seconds pass. A nonzero request code, a timeout, an interrupt or a
 * recorded failure ends fetch with FetchAddressException; otherwise it returns the stored
 * UploadAddress.
 */
package com.velnelia.sdk.job.af;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Asks the server where to upload a file; the answer is an upload address or a failure code.
 */
public abstract class AddressFetcher {
    /** How long a fetch waits for the server's answer. */
    private static final long FETCH_TIMEOUT_MS = 30000L;

    protected String mFileId;
    protected boolean mDone;
    /**
     * Count of one and never reset: the first callback opens it for good, so a later fetch on the
     * same object stops waiting at once and reports the first answer.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile UploadAddress address;
    private volatile FetchAddressException failure;

    /** Sends the request; the answer comes to onAddressFetched or onFetchFailed. */
    protected abstract int sendRequest();

    /** Sends the request and waits for the answer. */
    public UploadAddress fetch() throws FetchAddressException {
        int ret = sendRequest();
        // A nonzero result means fetch fails at once with that same code instead of waiting out
        // the timeout.
        if (ret != 0) {
            throw new FetchAddressException(ret);
        }
        try {
            // Timeout and interrupt both end as code -10004, so the code alone doesn't tell them
            // apart.
            if (!answered.await(FETCH_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new FetchAddressException(-10004);
            }
        } catch (InterruptedException e) {
            throw new FetchAddressException(-10004);
        }
        // A failure wins if both callbacks ran; if only onAddressFetched ran, with null, fetch
        // returns null.
        if (failure != null) {
            throw failure;
        }
        return address;
    }

    public String getFileId() {
        return mFileId;
    }

    protected void onAddressFetched(UploadAddress address) {
        this.address = address;
        answered.countDown();
    }

    protected void onFetchFailed(FetchAddressException e) {
        this.failure = e;
        answered.countDown();
    }

    public static class UploadAddress {
        public final String serverName;
        public final int serverPort;
        public final String checkKey;
        public final int channelCount;

        public UploadAddress(String serverName, int serverPort, String checkKey, int channelCount) {
            this.serverName = serverName;
            this.serverPort = serverPort;
            this.checkKey = checkKey;
            this.channelCount = channelCount;
        }
    }

    public static class FetchAddressException extends Exception {
        public final int errorCode;

        public FetchAddressException(int errorCode) {
            super("fetch address failed: " + errorCode);
            this.errorCode = errorCode;
        }
    }
}
