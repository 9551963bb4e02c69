package com.tencent.qqmail.utilities.qmnetwork;

import android.content.Context;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the mail app's CGI requests: a form POST of the parameters to
 * {server}/cgi-bin/{cgi}?accountId=..., off the main thread. The server is a setting
 * ("qm_network" "cgi_server"); with none set every request fails with NO_SERVER.
 */
public final class QMNetworkManager {
    private static final String TAG = "QMNetworkManager";

    private QMNetworkManager() {
    }

    public static void setCgiServer(String server) {
        QMApplicationContext.sharedInstance().getSharedPreferences("qm_network", Context.MODE_PRIVATE)
                .edit().putString("cgi_server", server).apply();
    }

    public static String getCgiServer() {
        return QMApplicationContext.sharedInstance().getSharedPreferences("qm_network", Context.MODE_PRIVATE)
                .getString("cgi_server", null);
    }

    public static void sendRequest(final int accountId, final String cgi, final String params,
                                   final NetworkCallbacks callbacks) {
        final String server = getCgiServer();
        final QMNetworkRequest request = new QMNetworkRequest(
                server + "/cgi-bin/" + cgi + "?accountId=" + accountId, QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.setParams(params);
        if (server == null) {
            callbacks.error(request, null, new NetworkError(NetworkError.NO_SERVER, "no cgi server set"));
            return;
        }
        AsyncExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                QMNetworkResponse response = null;
                try {
                    response = execute(request);
                } catch (Exception e) {
                    QMLog.logWithThrowable(5, TAG, "request error: " + request.getUrl(), e);
                    callbacks.error(request, null, new NetworkError(NetworkError.CONNECTION, e.toString()));
                    return;
                }
                if (response.getStatusCode() == 200) {
                    callbacks.success(request, response);
                } else {
                    callbacks.error(request, response,
                            new NetworkError(NetworkError.HTTP_STATUS, "status " + response.getStatusCode()));
                }
            }
        });
    }

    static QMNetworkResponse execute(QMNetworkRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            for (java.util.Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() != QMNetworkRequest.QMHttpMethod.QMHttpMethod_GET) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write((request.getParams() == null ? "" : request.getParams()).getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new QMNetworkResponse(status, body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
