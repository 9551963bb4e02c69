/*
 * Declares the callbacks a sync scheduler answers: start and finish notices, plus flow and init
 * messages that return an int code, and the chapters the sync flow passes through.
 */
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

    /**
     * 同步流程的各阶段，按声明顺序推进
     */
    public enum SyncChaperter {
        /**
         * Order matters: DhwSyncScheduler steps to the next chapter by ordinal, and CHAPERTER_NONE
         * is its starting value.
         */
        CHAPERTER_NONE, CHAPERTER_CONNECT, CHAPERTER_LOGIN, CHAPERTER_SYNC_INIT, CHAPERTER_SYNC_BASE,
        /**
         * CHAPERTER_SYNC_END is last, so advancing from it returns false and the chapter stays
         * unchanged.
         */
        CHAPERTER_SYNC_GROUP, CHAPERTER_SYNC_PHOTO, CHAPERTER_SYNC_OTHER, CHAPERTER_SYNC_END
    }
}
