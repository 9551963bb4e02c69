package com.syteria.proxy.feedcomponent;

public class ResDownloadManger {
    public static ResDownloadManger getmInstance() {
        return null;
    }

    public static void setResUrl(int arg0, String arg1) {
        return null;
    }
}
