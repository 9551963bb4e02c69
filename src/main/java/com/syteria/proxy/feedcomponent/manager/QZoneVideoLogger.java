/*
 * Adapts the player's QLog interface to QZLog, putting "VIDEO_LOG/" in front of every tag and
 * always returning 0. Verbose and debug calls write only when QZLog's color-level or develop-level
 * check passes, and verbose output is written through QZLog.i. Info, warn and error calls always
 * write. No method uses its return value to report anything.
 */
package com.syteria.proxy.feedcomponent.manager;


import com.syteria.util.QZLog;
import com.tencent.mobileqq.qzoneplayer.util.QLog;

public class QZoneVideoLogger implements QLog {

    /**
     * Gives every forwarded tag a common prefix, so video entries can be picked out of the shared
     * log.
     */
    private static final String TAG_PREFIX = "VIDEO_LOG/";

    @Override
    public int v(String tag, String msg) {
        if (QZLog.isColorLevel()) {
            QZLog.i(TAG_PREFIX + tag, 2, msg);
        }
        return 0;
    }

    @Override
    public int v(String tag, String msg, Throwable e) {
        if (QZLog.isColorLevel()) {
            QZLog.i(TAG_PREFIX + tag, 2, msg, e);
        }
        return 0;
    }

    @Override
    public int d(String tag, String msg) {
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG_PREFIX + tag, 4, msg);
        }
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable e) {
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG_PREFIX + tag, 4, msg, e);
        }
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        QZLog.i(TAG_PREFIX + tag, 1, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable e) {
        QZLog.i(TAG_PREFIX + tag, 1, msg, e);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        QZLog.w(TAG_PREFIX + tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable e) {
        QZLog.w(TAG_PREFIX + tag, msg, e);
        return 0;
    }

    @Override
    public int w(String tag, Throwable e) {
        // Only the throwable's message is logged, so the stack trace is dropped, and a throwable
        // without a message logs "null".
        QZLog.w(TAG_PREFIX + tag, e.getMessage());
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        QZLog.e(TAG_PREFIX + tag, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable e) {
        QZLog.e(TAG_PREFIX + tag, msg, e);
        return 0;
    }
}
