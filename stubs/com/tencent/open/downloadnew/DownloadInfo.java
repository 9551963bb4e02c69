// Stand-in for the host's app-center download record (com.tencent.open.downloadnew.DownloadInfo): an app, its url and how far its download is.
package com.tencent.open.downloadnew;

public class DownloadInfo {
    public static final int STATE_NONE = 0;
    public static final int STATE_WAITING = 1;

    public String appId;
    public String url;
    public String packageName;
    public String appName;
    public int state = STATE_NONE;
}
