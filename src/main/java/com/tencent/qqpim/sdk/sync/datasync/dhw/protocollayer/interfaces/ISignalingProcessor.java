package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

import QQMPS.SyncPacket;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;

import java.util.ArrayList;

// 信令层处理器
public interface ISignalingProcessor {

    /**
     * 发送Status Report
     */
    public void setClientStatus(ClientStatusReport status);


    /**
     * 设置已收到的数据包序号
     */
    public void setReceiveSeqNo(int receiveSeqNo);

    /**
     * 设置下一个发出的包序号
     */
    public void setSendSeqNo(int sendSeqNo);

    /**
     * 按命令号生成信令包
     */
    public SyncPacket buildPackage(int cmd);

    /**
     * 处理服务器发来的信令包
     */
    public void handlePackage(SyncPacket in);

    /**
     * 设置填充请求的列表
     */
    public void setStuffList(final ArrayList stuffList);
}
