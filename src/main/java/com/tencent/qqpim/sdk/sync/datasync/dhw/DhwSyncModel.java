/*
 * Wraps one sync engine that it builds with itself as the engine's observer, so engine messages
 * pass through onMessage to this model's own observer. Callers set type and mode and add data
 * controllers with startSync or syncWithCtrl, may pass settings and a net adapter, and then run
 * the engine through start and stop. Neither startSync nor syncWithCtrl starts the engine; running
 * begins only with start.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.DataCtrlFactory;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.DhwSyncEngine;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.IDhwSyncEngine;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.IDhwSyncEngineObsrv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DhwSyncModel implements IDhwSyncModel, IDhwSyncEngineObsrv
{
	private IDhwSyncEngine syncEngine = null;
	/**
	 * May be null, in which case onMessage drops every message.
	 */
	private IDhwSyncModelObsrv observer = null;

	public DhwSyncModel( IDhwSyncModelObsrv observer )
	{
		this.observer = observer;
		syncEngine = new DhwSyncEngine( this );
	}

	/**
	 * Only sync mode 1 (contacts) yields controllers: data types 1, 2 and 3 (contacts, groups,
	 * photos), added in that order. Any other mode returns an empty list, and startSync then adds
	 * nothing to the engine.
	 */
	private List createDataCtrls( int iSyncMode, String accUin )
	{
		List ctrls = new ArrayList();
		
		if ( iSyncMode == 1 )
		{
			IDhwDataCtrl contacts = DataCtrlFactory.createDataCtrl( 1, accUin );
			IDhwDataCtrl sms 			= DataCtrlFactory.createDataCtrl( 2, accUin );
			IDhwDataCtrl calllog 	= DataCtrlFactory.createDataCtrl( 3, accUin );
			
			ctrls.add( contacts );
			ctrls.add( sms );
			ctrls.add( calllog );
		}
		
		return ctrls;
	}

	/**
	 * Type and mode go to the one shared engine, so each call overwrites what an earlier startSync
	 * or syncWithCtrl set.
	 */
	private void configureEngine( int iSyncType, int iSyncMode )
	{
		syncEngine.setSyncType( iSyncType );
		syncEngine.setSyncMode( iSyncMode );
	}

	@Override
	public void startSync( int iSyncType, int iSyncMode, String accUin )
	{
		configureEngine( iSyncType, iSyncMode );
		// Controllers are built after the engine is configured and handed to it in list order.
		List ctrls = createDataCtrls( iSyncMode, accUin );
		Iterator iter = ctrls.iterator();
		while( iter.hasNext() )
		{
			IDhwDataCtrl ctrl = (IDhwDataCtrl)iter.next();
			syncEngine.addDataCtrl( ctrl );
		}
	}

	@Override
	public void syncWithCtrl( int iSyncType, int iSyncMode, IDhwDataCtrl ctrl, String[] params )
	{
		// Adds only the given controller, without building any from the factory.
		configureEngine( iSyncType, iSyncMode );
		syncEngine.addDataCtrl( ctrl );
	}

	@Override
	public void onMessage( PMessage msg )
	{
		// Null messages, or messages with no observer, are dropped.
		if ( msg != null && null != observer )
		{
			observer.onMessage( msg );
		}
	}

	@Override
	public void applySettings( SyncSettings settings )
	{
		syncEngine.setSyncSettings( settings );
	}

	@Override
	public void setNetAdapter( INetAdapter netAdapter )
	{
		syncEngine.setNetAdapter( netAdapter );
	}

	@Override
	public int start()
	{
		// Returns the engine's result unchanged.
		return syncEngine.start();
	}

	@Override
	public void stop()
	{
		syncEngine.stop();
	}

}
