/*
 * Holds everything a sender needs for one HTTP call and lets another thread cancel it. The URL and
 * method are fixed at construction. Headers are a live map that callers fill in place, while
 * params, files and callback are replaced through setters. The sender in this package registers
 * its open connection through setConnection. abort then raises the aborted flag and disconnects
 * that connection, so a blocked read or write ends early.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request to the mail server: its URL, method, headers, form parameters, files and
 * callback; abort stops it.
 */
public class QMNetworkRequest {
    public enum QMHttpMethod {
        QMHttpMethod_GET, QMHttpMethod_POST, QMHttpMethod_MULTIPART
    }

    private final String url;
    private final QMHttpMethod method;
    private final Map<String, String> headers = new HashMap<>();
    private String params;
    private List<QMFileEntity> files = new ArrayList<>();
    private QMCallback callback;
    /**
     * Volatile because abort runs on a different thread from the one sending the request.
     */
    private volatile boolean aborted;
    private volatile HttpURLConnection connection;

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

    /** The request headers. */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getParams() {
        return params;
    }

    /** Sets the form parameters, "a=1&b=2". */
    public void setParams(String params) {
        this.params = params;
    }

    public List<QMFileEntity> getFiles() {
        return files;
    }

    /** Sets the files sent as parts. */
    public void setFiles(List<QMFileEntity> files) {
        this.files = files;
    }

    public QMCallback getCallback() {
        return callback;
    }

    /** Sets the callback. */
    public void setCallback(QMCallback callback) {
        this.callback = callback;
    }

    public boolean isAborted() {
        return aborted;
    }

    void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void abort() {
        aborted = true;
        // Read once into a local so a concurrent setConnection cannot change it between the null
        // check and disconnect. A connection registered after this point is not disconnected here,
        // which leaves the aborted flag as the only record.
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }
}
