package com.syteria.proxy.covercomponent.env;

public class CoverEnv {
    private static int coverPaddingTop;
    private static long loginUin;
    private static boolean isBestPerformanceDevice;
    private static boolean isSupprtWebviewCover;

    public static zz.T__M__CoverEnv__RDMCollector RDMCollector;

    public static zz.T__M__CoverEnv__Webso Webso;

    public static String getContentTypeFamousSpaceBgUrl(long arg0) {
        return null;
    }

    public static int getCoverPaddingTop() {
        return coverPaddingTop;
    }

    public static long getLoginUin() {
        return loginUin;
    }

    public static boolean isBestPerformanceDevice() {
        return isBestPerformanceDevice;
    }

    public static boolean isFriendFeedActivity(Activity arg0) {
        return null;
    }

    public static boolean isSupprtWebviewCover() {
        return isSupprtWebviewCover;
    }

    public static boolean isUserHomeActivity(Activity arg0) {
        return null;
    }

    public static void showToastWithErrorIcon(String arg0) {
    }
}
