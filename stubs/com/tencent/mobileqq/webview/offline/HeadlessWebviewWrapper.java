// Stand-in for the host's page without a screen (com.tencent.mobileqq.webview.offline.HeadlessWebviewWrapper):
// a web view not shown anywhere, its script state, the tasks waiting for its script, and its
// start-up timeout.
package com.tencent.mobileqq.webview.offline;

import android.content.Context;

import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.webview.HeadlessWebTask;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HeadlessWebviewWrapper {
    public enum State {
        PENDING_JS_INIT,
        JS_READY,
        DESTROYED
    }

    public volatile State state = State.PENDING_JS_INIT;
    public final Queue<HeadlessWebTask> jsRequestBackPressure = new ConcurrentLinkedQueue<>();
    public Runnable initTimeoutTask;
    private final CustomWebView webView;

    public HeadlessWebviewWrapper(AppInterface app, Context context, WebViewClient client) {
        webView = new CustomWebView(context);
        if (client != null) {
            webView.setWebViewClient(client);
        }
    }

    public CustomWebView getWebView() {
        return webView;
    }

    public void destroy() {
        state = State.DESTROYED;
        jsRequestBackPressure.clear();
        webView.destroy();
    }
}
