/*
 * Failure codes for QMNetworkManager requests: NO_SERVER before anything is sent, CONNECTION when
 * sending throws, and HTTP_STATUS with the status in the message.
 */
package com.tencent.qqmail.utilities.qmnetwork;

/**
 * Why a request failed: no server set, a connection error, or an HTTP status other than 200.
 */
public class NetworkError {
    public static final int NO_SERVER = 1;
    public static final int CONNECTION = 2;
    public static final int HTTP_STATUS = 3;

    public final int code;
    public final String message;

    public NetworkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "NetworkError{code=" + code + ", message=" + message + "}";
    }
}
