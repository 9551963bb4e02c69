package com.tencent.qqmail.utilities.qmnetwork;

/**
 * Why a request failed: cancelled, a connection error, or an HTTP status other than 200.
 */
public class QMNetworkError {
    public static final int ABORTED = 1;
    public static final int CONNECTION = 2;
    public static final int HTTP_STATUS = 3;

    public final int code;
    public final String message;

    public QMNetworkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "QMNetworkError{code=" + code + ", message=" + message + "}";
    }
}
