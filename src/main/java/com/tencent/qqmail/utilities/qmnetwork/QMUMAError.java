/*
 * Records an account-server error code and the name of the failing call; creating one also writes
 * a warning to the log.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import android.util.Log;
import com.tencent.qqmail.utilities.log.QMLog;

/**
 * An error code from the account (UMA) server, logged with the call that got it.
 */
public class QMUMAError {
    public final int code;
    public final String call;

    public QMUMAError(int code, String call) {
        this.code = code;
        this.call = call;
        QMLog.log(Log.WARN, "QMUMAError", call + " failed, code: " + code);
    }
}
