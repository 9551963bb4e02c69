package com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * setQueues takes raw LinkedBlockingQueue types, so the element types of both queues are not
 * checked at compile time.
 */
public interface INetAdapter {

    /**
     * 建立连接
     *
     * @return 是否链接成功
     */
    public boolean connect();

    /**
     * 是否已连接
     *
     * @return
     */
    public boolean isConnected();

    public long getLastActiveTime();

    /*
     * 发送数据
     * @param data 数据内容
     * @return 是否发送成功
     */
    public boolean send(byte[] data);

    /*
     * 停止发送数据
     */
    public void stop();

    /*
     * 获取当前网络类型
     */
    public int getNetType();

    /*
     * 获取发送数据总量
     */
    public long getSentBytes();

    /*
     * 设置发送队列
     * @param sendQueue 发送队列
     * @param recvQueue 接收队列
     */
    public void setQueues(LinkedBlockingQueue sendQueue, LinkedBlockingQueue recvQueue);

}
