// Stand-in for the host's downloader (com.tencent.mobileqq.vip.DownloaderInterface).
package com.tencent.mobileqq.vip;

import android.os.Bundle;

public interface DownloaderInterface {
    void startDownload(DownloadTask task, DownloadListener listener, Bundle params);
}
