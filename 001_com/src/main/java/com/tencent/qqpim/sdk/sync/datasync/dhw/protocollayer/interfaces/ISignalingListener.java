package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.List;

/**
 * 信令层监听器
 */
public interface ISignalingListener {

    /**
     * Sync Stage开始
     */
    public void onStageStart(int stage);

    /**
     * SyncStage结束
     */
    public void onStageEnd(int stage);

    /**
     * 数据操作进度
     * @param progress 进度
     */
    public void onProgress(int progress);

    /**
     * 同步结束
     * @param retcode 结果码
     */
    public void onSyncFinish(int retcode);

    /**
     * Server取消同步时调用
     * @param retcode 表示原因代码
     */
    public void onSyncAbort(int retcode);

    /**
     * 用于返回stages查询的List
     * @param id 数据类型ID
     * @param total Response包含Packet的总个数
     * @param bfrag 当前Packet的序列号
     * @param list List的内容
     */
    public void onListReceived(int id, int total, int bfrag, final List list);

    /**
     * 用于返回stages查询result结果
     * @param newCount 新增条数
     * @param delCount 删除条数
     * @param updCount 修改条数
     */
    public void onSignalingResult(int stage, int errCode, String reason, int newCount, int delCount,
                                  int updCount);

    /**
     * 用于返回stages查询Error
     */
    public void onSignalingError(int stage, int errCode, String reason);

    /**
     * 返回服务器警告消息
     * @param msg 消息描述
     */
    public void onServerWarning(int type, String msg);

    /**
     * 返回服务器提示消息
     */
    void onServerNotice(int type, String msg);

    /**
     * 返回操作码
     */
    void onOperateDetail(String cmd, SyncOperateDetail syncOpDetail);

    /**
     * Unlike the other callbacks, this one carries no stage, code or data. Stage numbers arrive
     * only through onStageStart and onStageEnd, and outcomes only through onSyncFinish,
     * onSyncAbort and the signaling result and error calls.
     */
    void onSignalingStart();

    // 获取最后一次State
    int getLastState();

}
