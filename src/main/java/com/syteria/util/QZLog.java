package com.syteria.util;

import android.util.Log;

import com.tencent.qphone.base.util.QLog;

/**
 * The feed plug-in's logger: hands each line on to the host's log.
 */
public class QZLog {
    public static final String TO_DEVICE_TAG = "QZLog";

    public static boolean isColorLevel() {
        return QLog.isColorLevel();
    }

    public static boolean isDevelopLevel() {
        return QLog.isDevelopLevel();
    }

    public static void d(String tag, int level, String msg) {
        QLog.d(tag, level, msg);
    }

    public static void d(String tag, int level, String msg, Throwable t) {
        QLog.d(tag, level, msg, t);
    }

    public static void i(String tag, String msg) {
        QLog.i(tag, QLog.USR, msg);
    }

    public static void i(String tag, int level, String msg) {
        QLog.i(tag, level, msg);
    }

    public static void i(String tag, int level, String msg, Throwable t) {
        QLog.i(tag, level, msg, t);
    }

    public static void w(String tag, String msg) {
        QLog.w(tag, QLog.USR, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        QLog.w(tag, QLog.USR, msg, t);
    }

    public static void w(Throwable t) {
        QLog.w(TO_DEVICE_TAG, QLog.USR, "", t);
    }

    public static void e(String tag, String msg) {
        QLog.e(tag, QLog.USR, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        QLog.e(tag, QLog.USR, msg, t);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
