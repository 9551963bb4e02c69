/*
 * Writes log lines straight to the platform log. The throwable variants append a newline and the
 * stack trace to the message.
 */
package com.tencent.qqmail.utilities.log;

import android.util.Log;

/**
 * The mail app's log: priorities as in android.util.Log.
 */
public final class QMLog {
    private QMLog() {
    }

    public static void log(int priority, String tag, String msg) {
        // A null message is printed as the text "null".
        Log.println(priority, tag, msg == null ? "null" : msg);
    }

    public static void logWithThrowable(int priority, String tag, String msg, Throwable t) {
        log(priority, tag, msg + '\n' + Log.getStackTraceString(t));
    }

    /**
     * logException and c both behave exactly like logWithThrowable.
     */
    public static void logException(int priority, String tag, String msg, Throwable t) {
        logWithThrowable(priority, tag, msg, t);
    }

    public static void c(int priority, String tag, String msg, Throwable t) {
        logWithThrowable(priority, tag, msg, t);
    }

    /**
     * Does nothing, since nothing is buffered here.
     */
    public static void flush() {
    }
}
