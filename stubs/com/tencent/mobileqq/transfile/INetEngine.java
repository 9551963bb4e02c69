// Stand-in for the host's transfer engine interface (com.tencent.mobileqq.transfile.INetEngine).
package com.tencent.mobileqq.transfile;

public interface INetEngine {
    void sendReq(NetReq req);

    void cancelReq(NetReq req);

    interface INetEngineListener {
        void handleResponse(NetResp resp);

        void onProgressUpdate(NetReq req, long offset, long total);
    }

    /** Fixes a request (range, URL) before it is sent again after a broken transfer. */
    interface IBreakDownFix {
        void fixReq(NetReq req, NetResp resp);
    }
}
