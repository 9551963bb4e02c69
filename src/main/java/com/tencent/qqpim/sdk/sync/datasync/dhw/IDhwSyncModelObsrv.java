/*
 * Callback for the sync model's state messages; DhwSyncProcessor implements it to receive them.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public interface IDhwSyncModelObsrv
{
	public void onMessage( PMessage msg );
}
