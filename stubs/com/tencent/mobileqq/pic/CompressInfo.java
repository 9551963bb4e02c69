// Stand-in for the host's picture compression record (com.tencent.mobileqq.pic.CompressInfo).
package com.tencent.mobileqq.pic;

public class CompressInfo {
    private boolean syncFailed;

    public void setSyncFailed(boolean failed) {
        syncFailed = failed;
    }

    public boolean isSyncFailed() {
        return syncFailed;
    }
}
