/*
 * Builds a form POST from a CGI name and an account id, runs it on a background thread through
 * QMHttpUtil.execute, and reports exactly one outcome to the given NetworkCallbacks. Unlike
 * QMHttpUtil.send, it reports with NetworkError codes and never uses the request's QMCallback.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import android.util.Log;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;
import java.net.HttpURLConnection;

/**
 * Sends the mail app's CGI requests: a form POST of the parameters to
 * {server}/cgi-bin/{cgi}?accountId=..., off the main thread. The server is QMHttpUtil's setting;
 * with none set every request fails with NO_SERVER.
 */
public final class QMNetworkManager {
    private static final String TAG = "QMNetworkManager";

    private QMNetworkManager() {
    }

    public static void sendRequest(final int accountId, final String cgi, final String params,
                                   final NetworkCallbacks callbacks) {
        // The server is read once here, and execute later moves the URL onto the server setting
        // again, keeping this path and query.
        final String server = QMHttpUtil.getServer();
        // Parameters go in the POST body and only accountId travels in the query. Account 3 and
        // cgi "mail_list" give "/cgi-bin/mail_list?accountId=3" after the server.
        final QMNetworkRequest request = new QMNetworkRequest(
                server + "/cgi-bin/" + cgi + "?accountId=" + accountId, QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.setParams(params);
        // Without a server the error is reported at once on the calling thread, before anything is
        // sent; other outcomes arrive on the background thread.
        if (server == null) {
            callbacks.error(request, null, new NetworkError(NetworkError.NO_SERVER, "no cgi server set"));
            return;
        }
        AsyncExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                QMNetworkResponse response = null;
                try {
                    response = QMHttpUtil.execute(request);
                } catch (Exception e) {
                    QMLog.logWithThrowable(Log.WARN, TAG, "request error: " + request.getUrl(), e);
                    // A send that throws reports a null response.
                    callbacks.error(request, null, new NetworkError(NetworkError.CONNECTION, e.toString()));
                    return;
                }
                // Only status 200 counts as success; any other status goes to error together with
                // the response that was read.
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    callbacks.success(request, response);
                } else {
                    callbacks.error(request, response,
                            new NetworkError(NetworkError.HTTP_STATUS, "status " + response.getStatusCode()));
                }
            }
        });
    }
}
