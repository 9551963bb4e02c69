/*
 * Declares a connection strategy: open and close calls, the server address to reach, and a
 * priority.
 */
package com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces;

import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;

/**
 * 链接remote的策略实现
 *
 */
public interface IConnectStrategy {
    public void open();

    public void close();

    public ServerAddr getServerAddr();

    public int getPriority();

}
