/*
 * Contract for a sync engine. Callers supply a network adapter, data controllers, settings, a sync
 * type and a mode through setters; start returns an int result and stop ends the run.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

/**
 * 协议同步引擎接口
 */
public interface IDhwSyncEngine {
    public void setNetAdapter(final INetAdapter adapter);

    public void addDataCtrl(final IDhwDataCtrl dataCtrl);

    public void setSyncSettings(final SyncSettings syncSettings);

    public void setSyncType(final int type);

    public void setSyncMode(final int mode);

    public int start();

    public void stop();
}
