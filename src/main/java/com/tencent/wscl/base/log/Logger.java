/*
 * Passes both levels to Android's Log; String.valueOf turns a null message into the text null.
 */
package com.tencent.wscl.base.log;

import android.util.Log;

/**
 * 下载模块日志
 */
public class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
