/*
 * Wraps a status code and the raw body text, and parses the body with fastjson on demand.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import com.alibaba.fastjson.JSON;

/**
 * A server's answer: the status code, the body, and the body parsed as JSON when it is JSON.
 */
public class QMNetworkResponse {
    private final int statusCode;
    private final String body;

    public QMNetworkResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The body. */
    public String getBody() {
        return body;
    }

    /** The body as a fastjson object or array, or null when it is no JSON. */
    public Object getResponseJson() {
        if (body == null) {
            return null;
        }
        try {
            // The body is parsed again on every call and nothing is cached. fastjson's parse
            // errors are RuntimeExceptions and become null here, so callers cannot tell a
            // malformed body from a missing one.
            return JSON.parse(body);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
