/*
 * Forwards HTTP sends to a single process-wide IHttpSendObserver. setObserver must be called
 * first, because until then both send methods return null without sending anything.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import java.util.concurrent.atomic.AtomicInteger;

public class NetAdapter {
    /**
     * Shared by all callers, so setting a new observer replaces the old one for every later call.
     */
    private static IHttpSendObserver observer = null;

    public static void setObserver(IHttpSendObserver httpSendObserver) {
        observer = httpSendObserver;
    }

    public static byte[] sendRequest(byte[] data, String url, AtomicInteger statusCode) {
        if (null == observer)
            return null;
        return observer.send(data, url, statusCode);
    }

    public static byte[] sendPayload(String url, byte[] myPostData) {
        if (null == observer)
            return null;
        return observer.sendPayload(url, myPostData);
    }
}
