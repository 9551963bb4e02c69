// Stand-in for the host's transfer response (com.tencent.mobileqq.transfile.NetResp): result (0
// done, 1 failed), error code and text, response headers, and the bytes written since the last
// retry fix.
package com.tencent.mobileqq.transfile;

import java.util.HashMap;

public class NetResp {
    public NetReq mReq;
    public int mResult;
    public int mErrCode;
    public String mErrDesc = "";
    public HashMap<String, String> mRespProperties = new HashMap<String, String>();
    public long mWrittenBlockLen;
    public long mTotalFileLen;

    public NetResp(NetReq req) {
        mReq = req;
    }
}
