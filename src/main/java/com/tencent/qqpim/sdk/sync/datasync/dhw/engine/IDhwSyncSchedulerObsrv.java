/*
 * Observer told of chapter changes, sync completion and PMessage events; DhwSyncScheduler sends
 * its start notifications through onMessage.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

/**
 * 协议同步流程调度器的观察者接口，用以上层了解底层的同步事件
 */
public interface IDhwSyncSchedulerObsrv {
    public void onChaperterChanged(final IDhwSyncScheduler.SyncChaperter newChaperter);

    public void onSyncComplete();

    public void onMessage(final PMessage msg);
}
