package com.syteria.util.scheme;

public class QZoneSchemeManager {
    public static int handleScheme(String arg0, Activity arg1, Object arg2) {
        return null;
    }

    public static int handleScheme(String arg0, Context arg1, Object arg2, Object arg3) {
        return null;
    }

    public static int handleScheme(QZoneBaseFeedActivity arg0, SchemeInfo arg1) {
        return null;
    }

    public static void startBrowserActivityForResult(QzoneDetailActivity arg0, String arg1, int arg2, String arg3) {
    }
}
