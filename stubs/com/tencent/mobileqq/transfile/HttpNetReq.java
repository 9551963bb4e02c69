// Stand-in for the host's HTTP transfer request (com.tencent.mobileqq.transfile.HttpNetReq): URL,
// method (0 GET, 1 POST), headers, body, where the answer goes (a stream, or a file at mOutPath),
// the server list, the resume offset and the hook that fixes the request before a retry.
package com.tencent.mobileqq.transfile;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

public class HttpNetReq extends NetReq {
    public String mReqUrl;
    public int mHttpMethod;
    public HashMap<String, String> mReqProperties = new HashMap<String, String>();
    public byte[] mSendData;
    public OutputStream mOutStream;
    public String mOutPath;
    public String mTempPath;
    public List<ServerAddr> mServerList;
    public long mStartDownOffset;
    public INetEngine.IBreakDownFix mBreakDownFix;
}
