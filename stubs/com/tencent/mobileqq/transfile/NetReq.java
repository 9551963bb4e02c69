// Stand-in for the host's transfer request (com.tencent.mobileqq.transfile.NetReq): the caller's
// listener and data, and the engine's retry and priority settings.
package com.tencent.mobileqq.transfile;

public class NetReq {
    public INetEngine.INetEngineListener mCallback;
    public int mPriority;
    public long mExcuteTimeLimit;
    public int mContinuErrorLimit;
    private Object userData;

    public void setUserData(Object data) {
        userData = data;
    }

    public Object getUserData() {
        return userData;
    }
}
