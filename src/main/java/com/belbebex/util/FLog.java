/*
 * Writes one QLog info line at the given level, under the caller's tag, or under "belbebex" when
 * the caller passes null.
 */
package com.belbebex.util;

import com.tencent.qphone.base.util.QLog;

/** The favourites log: a line under the given tag, or the plug-in's tag when none is given. */
public class FLog {
    private static final String TAG = "belbebex";

    public static void log(String tag, int level, String msg) {
        QLog.i(tag == null ? TAG : tag, level, msg);
    }
}
