/*
 * Carries the protocol's error code and message as a network error, so callers handle both through
 * the QMNetworkError type.
 */
package com.tencent.qqmail.utilities.qmnetwork;

/**
 * A request the mail protocol (the server's answer) refused: the protocol's code and message.
 */
public class QMProtocolError extends QMNetworkError {
    public QMProtocolError(int code, String message) {
        super(code, message);
    }
}
