// Stand-in for the messaging app SDK's request base (com.tencent.mm.opensdk.modelbase.BaseReq).
package com.tencent.mm.opensdk.modelbase;

/**
 * The public SDK's BaseReq also has openId and an abstract getType.
 */
public abstract class BaseReq {
    public String transaction;
}
