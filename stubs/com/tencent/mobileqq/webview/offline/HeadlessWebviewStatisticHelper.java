// Stand-in for the host's headless-page timing (com.tencent.mobileqq.webview.offline.HeadlessWebviewStatisticHelper):
// each step of a web view's preload is logged with the time since its start.
package com.tencent.mobileqq.webview.offline;

import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public class HeadlessWebviewStatisticHelper {
    private static final Map<WebView, Long> START = new WeakHashMap<>();

    /** startTime in System.nanoTime(). */
    public static synchronized void recordStartTime(WebView webView, String step, long startTime) {
        START.put(webView, startTime);
        QLog.d("HeadlessWebviewStatistic", 2, step + " start");
    }

    public static synchronized void recordStep(WebView webView, String step) {
        Long start = START.get(webView);
        long cost = start == null ? 0 : (System.nanoTime() - start) / 1000000;
        QLog.d("HeadlessWebviewStatistic", 2, step + " cost " + cost + "ms");
    }
}
