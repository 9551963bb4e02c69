/*
 * Callback that checks a connection mode passed in an AtomicInteger holder.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import java.util.concurrent.atomic.AtomicInteger;

public interface IConnModelObsrv {
    /**
     * 连接模式校验回调方法
     */
    public boolean onConnModelCheck(final AtomicInteger connModel);
}
