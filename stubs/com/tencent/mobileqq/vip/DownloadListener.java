// Stand-in for the host's download callback (com.tencent.mobileqq.vip.DownloadListener).
package com.tencent.mobileqq.vip;

public class DownloadListener {
    public void onDone(DownloadTask task) {
    }
}
