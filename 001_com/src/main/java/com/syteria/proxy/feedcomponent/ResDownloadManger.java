package com.syteria.proxy.feedcomponent;

public class ResDownloadManger {
    private static ResDownloadManger sInstance;

    public static ResDownloadManger getmInstance() {
        synchronized (ResDownloadManger.class) {
            if (sInstance == null) {
                sInstance = new ResDownloadManger();
            }
            return sInstance;
        }
    }

    public static void setResUrl(int arg0, String arg1) {
    }
}
