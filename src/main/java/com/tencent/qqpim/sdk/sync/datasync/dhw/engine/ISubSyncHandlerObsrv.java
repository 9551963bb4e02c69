/*
 * Services a sub-sync handler calls on its owner: sending data and confirmation packages,
 * receiving packages with or without reconnecting, acknowledgement and resend handling, send
 * pacing, cancellation checks, connecting and event reporting.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

/**
 * 配对同步逻辑数据通知接口
 */
public interface ISubSyncHandlerObsrv {

    /**
     * 发出一个包；数据包留在等待队列里，直到服务器确认收到
     */
    public boolean sendPackage(final DhwPackage d);

    /**
     * 发出确认包，并等服务器的回应
     */
    public boolean sendConfirmPackage(final DhwPackage d);

    /**
     * 等下一个收到的包；连接出错时重连后再等
     */
    public DhwPackage receivePackage();

    /**
     * 等下一个收到的包，不重连
     */
    public DhwPackage getResponsePackage();

    /**
     * 发包后取服务器的回应，没有时返回null
     */
    public DhwPackage receiveAckPackage();

    /**
     * 取已收到的包，没有时返回null
     */
    public DhwPackage getRecvPackage();

    /**
     * 服务器确认收到了 seqNo 及之前的包，这些包不再重发
     */
    public void onSeqNoReceived(int seqNo);

    /**
     * 服务器要求从 seqNo 起重发或重连；0 表示可以继续
     */
    public int handleAck(int seqNo);

    /**
     * 每发多少个数据包等一次服务器确认
     */
    public void setStuffFrequency(int frequency);

    public boolean isCancelRequested();

    /**
     * 连接服务器；0 表示连上
     */
    public int getConnectState();

    public boolean isSendWindowFull();

    /**
     * Generic event report carrying a reason code, two int arguments and two untyped extras.
     */
    public void onEvent(int reason, final int arg1, final int arg2, final Object extra, final Object extra2);
}
