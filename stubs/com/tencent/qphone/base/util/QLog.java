// Stand-in for the host's logger (com.tencent.qphone.base.util.QLog): hands on to android.util.Log.
package com.tencent.qphone.base.util;

import android.util.Log;

public class QLog {
    public static final int USR = 1;
    public static final int CLR = 2;
    public static final int DEV = 4;

    public static boolean isColorLevel() {
        return true;
    }

    public static boolean isDevelopLevel() {
        return false;
    }

    public static void d(String tag, int level, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, int level, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void i(String tag, int level, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, int level, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void w(String tag, int level, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, int level, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, int level, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, int level, Throwable t, String msg) {
        e(tag, level, msg, t);
    }

    /** The message is its parts, joined. */
    public static void d(String tag, int level, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void e(String tag, int level, Throwable t, Object... parts) {
        Log.e(tag, join(parts), t);
    }

    private static String join(Object[] parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }

    public static boolean isDebugVersion() {
        return false;
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
