// Stand-in for the host's web view of its web screens (com.tencent.biz.pubaccount.CustomWebView): the
// SDK web view with the page's plug-in engine, and scripts run in the page.
package com.tencent.biz.pubaccount;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebView;

public class CustomWebView extends WebView {
    private WebViewPluginEngine pluginEngine;

    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setPluginEngine(WebViewPluginEngine engine) {
        pluginEngine = engine;
    }

    public WebViewPluginEngine getPluginEngine() {
        return pluginEngine;
    }

    /** Runs the script in the page. */
    public void callJs(String script) {
        getView().evaluateJavascript(script, null);
    }
}
