// Stand-in for the host's download task (com.tencent.mobileqq.vip.DownloadTask): one url fetched into
// one file; status 3 done, -1 failed.
package com.tencent.mobileqq.vip;

import java.io.File;

public class DownloadTask {
    public final String url;
    public final File file;
    public int errCode;
    volatile int status;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public int getStatus() {
        return status;
    }
}
