/*
 * Sync profile lookup, either by account, login key and IMEI, or for the current session.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

import com.tencent.qqpim.sdk.accesslayer.def.SyncProfileResult;

public interface ISyncProfile 
{

    SyncProfileResult querySyncProfile(String account, String loginKey, String imei);
    SyncProfileResult queryCurrentSyncProfile();
}
