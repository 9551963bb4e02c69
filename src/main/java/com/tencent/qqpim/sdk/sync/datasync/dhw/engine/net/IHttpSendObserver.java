/*
 * NetAdapter passes each request to an implementation of this interface and returns whatever byte
 * array it gives back.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Http请求接口
 */
public interface IHttpSendObserver {
    public byte[] send(byte[] data, String url, AtomicInteger statusCode);

    public byte[] sendPayload(String url, byte[] data);
}
