/*
 * Turns a WebView into a zoomable mail reader and registers a bridge object that page scripts
 * reach as window.QMReadMail.
 */
package com.tencent.qqmail.utilities.ui;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Sets up a web view that shows mail content at a readable, zoomable scale, with a JavaScript
 * bridge the page calls back through.
 */
public class QMScaleWebViewController {
    public static final String JS_NAME = "QMReadMail";
    private final WebView webView;

    public QMScaleWebViewController(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(QMScaleWebViewJavascriptInterface bridge) {
        webView.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden; the wide viewport lets
        // the page lay out at its own width.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        // Only methods marked @JavascriptInterface are callable from the page, and the WebView
        // calls them on its own background thread, not the UI thread.
        webView.addJavascriptInterface(bridge, JS_NAME);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * What the page may call: it has drawn (hideLoadingTip), it has audio or not, and play this
     * audio. A screen overrides what it handles.
     */
    public class QMScaleWebViewJavascriptInterface {
        @JavascriptInterface
        public void hideLoadingTip() {
        }

        @JavascriptInterface
        public void playAudio(String audioUrl, String audioId, String audioType) {
        }

        @JavascriptInterface
        public void isContainAudio(boolean isContainAudio) {
        }
    }
}
