package com.tencent.qqmail.utilities.qmnetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request to the mail server: its URL, method, headers and form parameters.
 */
public class QMNetworkRequest {
    public enum QMHttpMethod {
        QMHttpMethod_GET, QMHttpMethod_POST, QMHttpMethod_MULTIPART
    }

    private final String url;
    private final QMHttpMethod method;
    private final Map<String, String> headers = new HashMap<>();
    private String params;

    public QMNetworkRequest(String url, QMHttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public QMHttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
