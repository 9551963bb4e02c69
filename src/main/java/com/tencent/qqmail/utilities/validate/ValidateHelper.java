/*
 * Logs an unexpected state at error level through QMLog and lets the caller carry on.
 */
package com.tencent.qqmail.utilities.validate;

import android.util.Log;

import com.tencent.qqmail.utilities.log.QMLog;

/**
 * Notes a state the code does not expect; the flow goes on.
 */
public final class ValidateHelper {
    private static final String TAG = "ValidateHelper";

    private ValidateHelper() {
    }

    public static void fail(String message) {
        // Never throws, so the caller must handle the bad state itself.
        QMLog.log(Log.ERROR, TAG, "validate fail: " + message);
    }
}
