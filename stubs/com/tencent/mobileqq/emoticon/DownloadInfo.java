// Stand-in for the host's download answer (com.tencent.mobileqq.emoticon.DownloadInfo): result code and the open connection.
package com.tencent.mobileqq.emoticon;

import java.net.HttpURLConnection;

public class DownloadInfo {
    public int resultCode;
    public HttpURLConnection connection;
    public String url;
}
