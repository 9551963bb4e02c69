// Stand-in for the messaging app SDK's response base (com.tencent.mm.opensdk.modelbase.BaseResp).
package com.tencent.mm.opensdk.modelbase;

/**
 * The public SDK's BaseResp also has openId and an abstract getType.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
