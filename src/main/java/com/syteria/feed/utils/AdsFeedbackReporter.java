/*
 * Sends a GET to an ad's feedback url as a fire-and-forget call. report returns at once after
 * posting the work to the shared report handler thread, and the outcome appears only in the log.
 */
package com.syteria.feed.utils;

import android.text.TextUtils;

import com.syteria.util.QZLog;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells an ad's server what the user chose in the ad's feedback menu: a GET of the ad's report url
 * (it carries the choice), on the report thread.
 */
public class AdsFeedbackReporter {
    private static final String TAG = "AdsFeedbackReporter";
    static final int TIMEOUT_MILLIS = 10000;

    private AdsFeedbackReporter() {
    }

    public static void report(final String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        QzoneHandlerThreadFactory.getHandlerThread("Report_HandlerThread").post(new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    // getResponseCode sends the request and blocks until the status arrives or the
                    // 10 s timeout runs out. The response body is never read.
                    QZLog.i(TAG, "report " + url + ": " + connection.getResponseCode());
                } catch (IOException e) {
                    // A failure is logged once and never retried.
                    QZLog.w(TAG, "report " + url + " failed: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        // Runs on both success and failure, releasing the connection whenever one
                        // was opened.
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
