/*
 * Contract for the sync engine that DhwSyncProcessor drives. It receives settings and a net
 * adapter, has each task queued with startSync, runs them when start() is called, and halts on
 * stop().
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

public interface IDhwSyncModel
{
	public void startSync( int iSyncType, int iSyncMode, String accUin );
	public void syncWithCtrl( int iSyncType, int iSyncMode, IDhwDataCtrl ctrl, String[] params );
	public void applySettings( SyncSettings settings );
	public int start();
	public void stop();
	public void setNetAdapter( INetAdapter netAdapter );
}
