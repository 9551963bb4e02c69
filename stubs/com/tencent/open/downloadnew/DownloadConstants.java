// Stand-in for the host's app-center download keys (com.tencent.open.downloadnew.DownloadConstants): the names of a download request's bundle entries.
package com.tencent.open.downloadnew;

public class DownloadConstants {
    public static final String HeJ = "appid";
    public static final String PARAM_URL = "url";
    public static final String HeN = "packageName";
    public static final String HeQ = "via";
    public static final String GEf = "appName";
    public static final String HeK = "myAppId";
    public static final String HeM = "versionCode";
    public static final String HeR = "actionCode";
    public static final String HeY = "showNetworkDialog";
    public static final String HeT = "toPageType";
    public static final String HeO = "isAutoDownload";
    public static final String HeP = "isAutoInstall";
}
