/*
 * Network error for a rejected server certificate; it keeps the host name alongside the domain,
 * code and message it passes to QMNetworkError.
 */
package com.tencent.qqmail.utilities.qmnetwork;

/**
 * A request refused over SSL: the server's certificate was not trusted. It names the host.
 */
public class QMSslError extends QMNetworkError {
    private final String host;

    public QMSslError(int domain, int code, String message, String detail, String host) {
        super(domain, code, message);
        this.host = host;
    }
}
