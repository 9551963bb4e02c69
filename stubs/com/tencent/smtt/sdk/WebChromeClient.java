// Stand-in for the web view SDK's chrome client (com.tencent.smtt.sdk.WebChromeClient): what
// com.tencent.smtt.sdk.WebView reports from android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onConsoleMessage(com.tencent.smtt.export.external.interfaces.ConsoleMessage message) {
        return false;
    }
}
