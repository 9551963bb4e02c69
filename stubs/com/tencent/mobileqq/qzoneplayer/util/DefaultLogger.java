// Stand-in for the host video player's default logger (com.tencent.mobileqq.qzoneplayer.util.DefaultLogger):
// hands on to android.util.Log.
package com.tencent.mobileqq.qzoneplayer.util;

import android.util.Log;

public class DefaultLogger implements QLog {
    public int v(String tag, String msg) { return Log.v(tag, msg); }

    public int v(String tag, String msg, Throwable e) { return Log.v(tag, msg, e); }

    public int d(String tag, String msg) { return Log.d(tag, msg); }

    public int d(String tag, String msg, Throwable e) { return Log.d(tag, msg, e); }

    public int i(String tag, String msg) { return Log.i(tag, msg); }

    public int i(String tag, String msg, Throwable e) { return Log.i(tag, msg, e); }

    public int w(String tag, String msg) { return Log.w(tag, msg); }

    public int w(String tag, String msg, Throwable e) { return Log.w(tag, msg, e); }

    public int w(String tag, Throwable e) { return Log.w(tag, e); }

    public int e(String tag, String msg) { return Log.e(tag, msg); }

    public int e(String tag, String msg, Throwable e) { return Log.e(tag, msg, e); }
}
