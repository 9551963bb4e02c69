/*
 * Callback that receives simulated progress steps and the finish notice from VirtualProcessThread.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public interface IVirtualProcessObserver
{
	public void onProcessMessage( PMessage msg );
}
