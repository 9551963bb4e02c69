package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.List;

/**
 * 信令层监听器
 */
public interface ISignalingListener {

    /**
     * 服务器要求从 seqNo 起重发数据流
     */
    public void onResetStreamRet(int seqNo);

    /**
     * 服务器的数据流开始，streamId 为数据类型（1 联系人、2 分组、1001 头像）
     */
    public void onStreamOpen(int streamId);

    /**
     * 服务器的数据流结束
     */
    public void onStreamClose(int streamId);

    /**
     * 服务器确认同步结束或取消
     */
    public void onSyncFinish();

    /**
     * 服务器已收到的包序号
     */
    public void onGetStuffRet(int seqNo);

    /**
     * 服务器包解不开时调用
     * @param cmd 服务器包的命令字
     */
    public void onUnpackError(int cmd);

    /**
     * 客户端数据流结束的返回
     * @param id 数据类型ID
     * @param contactNum 服务器收到的条数
     * @param photoNum 服务器收到的头像数
     * @param list 服务器还要上传的头像md5
     */
    public void onStreamDataEndRet(int id, int contactNum, int photoNum, final List list);

    /**
     * 同步初始化的返回
     */
    public void onSyncInitRet(int result, int syncType, String sessionId, int dataListNum, int streamDataSize,
                              int syncMode);

    /**
     * 重连的返回
     */
    public void onReconnectRet(int result, int seqNo, String reason);

    /**
     * 映射表的返回
     * @param result 结果码
     * @param syncKey 同步标识
     */
    public void onClientMapRet(int result, String syncKey);

    /**
     * 服务器异常
     */
    void onServerAbnormal(int errorCode, String msg);

    /**
     * 同步结束，带同步标识与操作明细
     */
    void onSyncEnd(String syncKey, SyncOperateDetail syncOpDetail);

    // 获取最后一次收到的包序号
    int getLatestSeqNo();
}
