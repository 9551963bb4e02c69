package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import QQMPS.PackageHead;

/**
 * Socket观察器接口
 */
public interface IDhwSocketConnectionObsrv {
    /**
     * 状态变更
     */
    public void onStateChanged(int state);

    /**
     * 给出所连服务器的地址
     */
    public void onConnectionInfo(String serviceDomain, String outServiceIp,
            int supportIpv6_State);

    /**
     * 接收数据
     */
    public void onPackageReceived(int commandId, int lenOfReceiveBody,
            byte[] bufferReceived, PackageHead head);

    /**
     * 收到消息
     * 
     * @param msg
     *            消息包
     */
    public void onMessageReceived(PMessage msg);

    /**
     * 进度
     */
    public void onProgress(int pLength, int cLength);

    /**
     * 得到所有的包
     */
    public void onDataReceived(int lengthOfPlaintext, byte[] decryptedData);
}
