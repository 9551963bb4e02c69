package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

/**
 * 配对同步逻辑数据通知接口
 */
public interface ISubSyncHandlerObsrv {
    public void setSendWindowSize(int newSize);

    /**
     * 设置当前已收到的包seqNo
     */
    public void setRecvSeqNo(int seqNo);

    /**
     * 收到服务器的确认收到包消息<br>
     * 调用该方法后，发送包将自动从等待队列中取出并删除，
     * 也就是说，确认收到包坐标的那些数据包将不会被自动重发
     */
    public int ackRecvPackage(int seqNo);

    /**
     * In DhwSyncNetHandler, only data packages sent through here are held for resend until
     * acknowledged.
     */
    public boolean sendPacket(final DhwPackage d);

    public boolean sendPackageAndWait(final DhwPackage d);

    public int getSendCount();

    /**
     * In DhwSyncNetHandler, this method also resets the send count to 0 whenever it reports the
     * window as full.
     */
    public boolean isSendWindowFull();

    public void setSendCount(int count);

    public DhwPackage getSendPackage();

    public DhwPackage getRecvPackageHead();

    public DhwPackage getPendingPackage();

    public DhwPackage getRecvPackage();

    public void onEvent(int reason, final int arg1, final int arg2, final Object extra, final Object extra2);
}
