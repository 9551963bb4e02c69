/*
 * Single callback through which sync events arrive as PMessage values.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public interface IDhwSyncEngineObsrv {
    /**
     * 消息回调的方法
     */
    public void onMessage(PMessage message);
}
