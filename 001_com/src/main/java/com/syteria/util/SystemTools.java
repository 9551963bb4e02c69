package com.syteria.util;

public class SystemTools {
    private static boolean isQzoneProcessForeground;

    public static boolean isQzoneProcessForeground() {
        return isQzoneProcessForeground;
    }

    public static void killPictureProcess() {
    }

    public static void killQzoneLiveProcess() {
    }
}
