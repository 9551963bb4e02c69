/*
 * Adds no fields; it builds a QMNetworkError through the code-and-message constructor, so its
 * domain is 0.
 */
package com.tencent.qqmail.utilities.qmnetwork;

/**
 * A mail server CGI's refusal: its return code and message.
 */
public class QMCGIError extends QMNetworkError {
    public QMCGIError(int code, String message) {
        super(code, message);
    }
}
