package com.syteria.util.scheme;

public class QZoneUrlCommUtils {
    public static String replaceUrlParam(String arg0, String arg1, long arg2) {
        return null;
    }

    public static String replaceWithQua(String arg0) {
        return null;
    }

    public static String replaceWithUin(String arg0, long arg1) {
        return null;
    }
}
