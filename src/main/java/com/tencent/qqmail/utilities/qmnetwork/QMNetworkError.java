/*
 * Describes a failed request. QMHttpUtil uses the two-argument constructor with codes 1 to 3 and
 * domain 0, and the domain constructors let other layers attach codes from their own range.
 */
package com.tencent.qqmail.utilities.qmnetwork;

/**
 * Why a request failed: cancelled, a connection error, or an HTTP status other than 200; errors of
 * other layers (domain 5: the calendar) carry their domain and the layer's code.
 */
public class QMNetworkError {
    public static final int ABORTED = 1;
    public static final int CONNECTION = 2;
    public static final int HTTP_STATUS = 3;

    public final int code;
    public final String message;
    public final int domain;

    public QMNetworkError(int code, String message) {
        // Errors made through this constructor get domain 0.
        this(0, code, message);
    }

    public QMNetworkError(int domain, int code) {
        this(domain, code, null);
    }

    public QMNetworkError(int domain, int code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // The domain is not printed, so errors with equal code and message but different domains
        // print alike.
        return "QMNetworkError{code=" + code + ", message=" + message + "}";
    }
}
