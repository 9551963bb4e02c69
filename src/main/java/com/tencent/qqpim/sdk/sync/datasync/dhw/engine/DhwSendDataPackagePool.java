/*
 * Sends a package by passing its payload to the INetAdapter given to the constructor and returns
 * whatever the adapter reports. A null package or a null adapter returns false without sending
 * anything.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

public class DhwSendDataPackagePool {

	private INetAdapter netAdapter = null;

	public DhwSendDataPackagePool(INetAdapter netAdapter) {
		this.netAdapter = netAdapter;
	}

	public boolean sendPackage(DhwPackage pack) {
		if (pack != null && netAdapter != null) {
			return netAdapter.send(pack.payload);
		}
		
		return false;
	}
}
