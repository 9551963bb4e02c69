package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

/**
 * 协议同步流程调度器接口
 */
public interface IDhwSyncScheduler {
    /**
     * 通知同步开始
     */
    public void notifySyncStart();

    /**
     * 当同步流程完成后
     */
    public void onSyncFinished();

    /**
     * 处理同步流程的回调事件
     */
    public int handleMessage(final PMessage result);

    /**
     * 处理同步初始化的回调事件
     */
    public int handleInitMessage(final PMessage result);
}
