/*
 * Runs HTTP requests on AsyncExecutor's background thread. send wraps execute and reports to the
 * request's QMCallback, while QMNetworkManager calls execute directly. execute moves the URL onto
 * the configured server, applies headers, writes a form or multipart body, and reads the whole
 * reply into a QMNetworkResponse. Multipart bodies are measured before writing so the declared
 * length matches. Every chunk goes through write, which reports upload progress.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import android.content.Context;
import android.net.Uri;

import android.util.Log;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the mail pieces' HTTP requests off the main thread. The mail server is a setting
 * ("qm_network" "server", e.g. http://127.0.0.1:8080): when set, every request goes there, keeping
 * its path and query.
 */
public final class QMHttpUtil {
    private static final String TAG = "QMHttpUtil";
    private static final String BOUNDARY = "----QMFormBoundary7MA4YWxk";

    private QMHttpUtil() {
    }

    public static void setServer(String server) {
        // apply stores the value in the background, but getServer sees it at once. Putting null
        // removes the entry, so requests use their own URLs again.
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_network", Context.MODE_PRIVATE)
                .edit().putString("server", server).apply();
    }

    public static String getServer() {
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_network", Context.MODE_PRIVATE)
                .getString("server", null);
    }

    static String resolve(String url) {
        String server = getServer();
        if (server == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // The original scheme, host, port and fragment are dropped. A URL with path /cgi-bin/list
        // and query a=1 becomes the server followed by "/cgi-bin/list?a=1".
        String pathAndQuery = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        return server + pathAndQuery;
    }

    /** Sends the request and reports to its callback. */
    public static void send(final QMNetworkRequest request) {
        AsyncExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                QMCallback callback = request.getCallback();
                QMNetworkResponse response = null;
                QMNetworkError error = null;
                try {
                    response = execute(request);
                    // Any status other than 200, such as 204, counts as a failure even though a
                    // response was read.
                    if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                        error = new QMNetworkError(QMNetworkError.HTTP_STATUS, "status " + response.getStatusCode());
                    }
                } catch (Exception e) {
                    QMLog.logWithThrowable(Log.WARN, TAG, "request error: " + request.getUrl(), e);
                    // An exception on an aborted request is reported as ABORTED, otherwise as
                    // CONNECTION; the response stays null in both cases.
                    error = new QMNetworkError(request.isAborted() ? QMNetworkError.ABORTED : QMNetworkError.CONNECTION,
                            e.toString());
                }
                // Without a callback, the outcome is dropped; only an exception is logged.
                if (callback == null) {
                    return;
                }
                // Success and error exclude each other, and complete runs after either one with
                // the same response and error.
                if (error == null && callback.success != null) {
                    callback.success.run(request, response);
                } else if (error != null && callback.error != null) {
                    callback.error.run(request, response, error);
                }
                if (callback.complete != null) {
                    callback.complete.run(request, response, error);
                }
            }
        });
    }

    /** Sends the request without waiting for its answer. */
    public static void sendWithoutCallback(QMNetworkRequest request) {
        // Clears the request's callback for good. Upload progress stops as well, since write reads
        // the same callback.
        request.setCallback(null);
        send(request);
    }

    static QMNetworkResponse execute(QMNetworkRequest request) throws Exception {
        // A request aborted before sending fails without opening a connection.
        if (request.isAborted()) {
            throw new java.io.IOException("aborted");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(request.getUrl())).openConnection();
        // The connection is stored on the request before anything is sent, so the request holds it
        // while it runs.
        request.setConnection(connection);
        try {
            // Connecting gives up after 15 s, and a read gives up after 30 s without data.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Caller headers are set first, so the Content-Type set below for POST and multipart
            // replaces any given here.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Only POST and multipart send a body; other methods send none, and HttpURLConnection
            // then uses its default GET.
            if (request.getMethod() == QMNetworkRequest.QMHttpMethod.QMHttpMethod_MULTIPART) {
                writeMultipart(request, connection);
            } else if (request.getMethod() == QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST) {
                // Parameters are sent as given, without encoding; null parameters give an empty
                // body.
                byte[] body = (request.getParams() == null ? "" : request.getParams()).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The fixed length must equal the bytes written or the stream fails, and the body
                // streams without being buffered.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                // An empty body gives total 0, so write reports no progress; a 120-byte body
                // reports once, 120 of 120.
                write(request, out, body, body.length, new long[1]);
                out.close();
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which can be null, giving
            // an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new QMNetworkResponse(status, body.toString("UTF-8"));
        } finally {
            // Runs even when reading fails, so the connection is always released.
            connection.disconnect();
        }
    }

    /** Each "name=value" of the parameters as a form field, then each file as a part. */
    private static void writeMultipart(QMNetworkRequest request, HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        if (request.getParams() != null) {
            // Splits on "&" and then at the first "=". "a=1&b&=x&c=p=q" yields field a with 1 and
            // field c with p=q, while b and =x are skipped. Values are written as they stand,
            // without URL decoding.
            for (String pair : request.getParams().split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                head.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + pair.substring(0, eq)
                        + "\"\r\n\r\n" + pair.substring(eq + 1) + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        // total adds the form fields, then for each file its length, part header and 2 bytes for
        // the closing CRLF, then the tail. This sum must equal the bytes written below, so the
        // files must keep their size until they are streamed.
        long total = head.size();
        for (QMFileEntity file : request.getFiles()) {
            total += file.file.length() + partHeader(file).length + 2;
        }
        byte[] tail = ("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        total += tail.length;
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        connection.setFixedLengthStreamingMode(total);
        OutputStream out = connection.getOutputStream();
        // A one-element array lets each write call advance the shared count.
        long[] sent = {0};
        write(request, out, head.toByteArray(), total, sent);
        for (QMFileEntity file : request.getFiles()) {
            write(request, out, partHeader(file), total, sent);
            try (FileInputStream in = new FileInputStream(file.file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // write sends whole arrays, so a short final read is copied into an array of
                    // its own length.
                    byte[] chunk = new byte[n];
                    System.arraycopy(buffer, 0, chunk, 0, n);
                    write(request, out, chunk, total, sent);
                }
            }
            // This CRLF is the 2 bytes counted per file above.
            write(request, out, "\r\n".getBytes(StandardCharsets.UTF_8), total, sent);
        }
        write(request, out, tail, total, sent);
        out.close();
    }

    private static byte[] partHeader(QMFileEntity file) {
        return ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.fieldName + "\"; filename=\""
                + file.file.getName() + "\"\r\nContent-Type: " + file.contentType + "\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void write(QMNetworkRequest request, OutputStream out, byte[] data, long total, long[] sent)
            throws Exception {
        out.write(data);
        sent[0] += data.length;
        QMCallback callback = request.getCallback();
        // Progress goes to the request's current callback after every chunk, with the running
        // count and the fixed total.
        if (callback != null && callback.sendData != null && total > 0) {
            callback.sendData.onSendData(request, sent[0], total);
        }
    }
}
