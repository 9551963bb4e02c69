/*
 * Immutable record of a failed share, fixed by its constructor. The address array is stored and
 * returned as the same array, so a caller that changes it changes this error too. verify is stored
 * exactly as given, including null.
 */
package com.tencent.qqmail.calendar.data;

import com.tencent.qqmail.model.verify.QMVerify;

/**
 * Why sharing a calendar failed: the server's code (-2 and -141: a verify image is asked for, with
 * its key), its message and the addresses it refused.
 */
public class CalendarShareError {
    private final int errorCode;
    private final String errorMsg;
    private final String[] errorAddrs;
    private final QMVerify verify;

    public CalendarShareError(int errorCode, String errorMsg, String[] errorAddrs, QMVerify verify) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorAddrs = errorAddrs;
        this.verify = verify;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String[] getErrorAddrs() {
        return errorAddrs;
    }

    public QMVerify getVerify() {
        return verify;
    }
}
