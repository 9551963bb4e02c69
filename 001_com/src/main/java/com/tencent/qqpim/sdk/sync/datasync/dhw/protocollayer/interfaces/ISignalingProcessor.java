package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

import QQMPS.SyncPacket;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;

import java.util.ArrayList;

// 信令层处理器
public interface ISignalingProcessor {

    /**
     * 发送Status Report
     */
    public void sendStatusReport(ClientStatusReport status);


    /**
     * 设置同步模式
     */
    public void setSyncMode(int syncMode);

    /**
     * 设置传输数据类型
     */
    public void setDataMode(int dataMode);

    /**
     * 取得数据包对象
     */
    public SyncPacket getPacket(int retryTimes);

    /**
     * 发送数据包
     */
    public void sendPacket(SyncPacket in);

    /**
     * 接收数据包列表
     */
    public void receivePackets(final ArrayList inList);
}
