package com.syteria.util;

public class StringUtil {
    public static String getFileName(String arg0) {
        return null;
    }

    public static boolean isEmpty(String arg0) {
        return null;
    }
}
