/*
 * Declares the observer side of sync: an implementer rewrites each payload by protocol category,
 * may change the retry count through the shared AtomicInteger, and receives server messages.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同步模块的观察者接口（这类的实现者负责数据包的处理）
 *
 */
public interface ISyncProcessorObsv {

    /**
     * 处理数据包。
     *
     * @param category    协议类别
     * @param rfcData     数据
     * @param retry_times 重试次数
     * @return 处理后的二进制数组
     */
    public byte[] processData(String category, byte[] rfcData, AtomicInteger retry_times);

    /**
     * 处理服务器端回来的消息
     */
    public void onMessage(PMessage pMsg);

    /**
     * Codes run 0 through 7 and then 10 through 12; no 8 or 9 is defined here, so range checks
     * must not assume one unbroken sequence.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_SYNCING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_FINISHED = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_CANCELLED = 7;
    public static final int STATE_TIMEOUT = 10;
    public static final int STATE_RETRY = 11;
    public static final int STATE_DONE = 12;

}
