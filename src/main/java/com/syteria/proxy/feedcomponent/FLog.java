/*
 * Routes the feed component's log calls at each level to QZLog, passing tag, message and throwable
 * as given.
 */
package com.syteria.proxy.feedcomponent;

import com.syteria.util.QZLog;

/**
 * The feed component's logger: hands on to the plug-in's log.
 */
public class FLog {
    public static void d(String tag, String msg) {
        // Debug lines go through QZLog.d with a fixed second argument, unlike the other levels.
        QZLog.d(tag, 4, msg);
    }

    public static void i(String tag, String msg) {
        QZLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        QZLog.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        QZLog.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        QZLog.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        QZLog.e(tag, msg, t);
    }
}
