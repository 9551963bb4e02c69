/*
 * Writes every message under one fixed tag: log and info both write at info level and debug at
 * debug level, and String.valueOf turns a null message into "null".
 */
package com.gardatec.log;

import android.util.Log;

/**
 * The wallet plug-in's log.
 */
public class Logger {
    private static final String TAG = "Tenpay";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
