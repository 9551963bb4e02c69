package com.tencent.qqpim.sdk.accesslayer.interfaces;

import com.tencent.qqpim.sdk.accesslayer.def.SyncProfileResult;

public interface ISyncProfile 
{

    SyncProfileResult requestProfile(String account, String loginKey, String extra);
    /**
     * Both methods return SyncProfileResult, which holds two ints: result and resultCode.
     */
    SyncProfileResult getLastResult();
}
