// Stand-in for the host's web start-up helper (com.tencent.mobileqq.webprocess.WebAccelerateHelper):
// builds a page's plug-in engine ahead of its screen, and gives it the runtime of a page without one.
package com.tencent.mobileqq.webprocess;

import android.app.Activity;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public class WebAccelerateHelper {
    private static final WebAccelerateHelper INSTANCE = new WebAccelerateHelper();

    public static WebAccelerateHelper getInstance() {
        return INSTANCE;
    }

    public WebViewPluginEngine createWebViewPluginEngine(AppInterface app, Activity activity, WebView webView,
            List<WebViewPlugin> plugins) {
        return new WebViewPluginEngine(app, activity, webView, plugins);
    }

    /** A headless page has no screen: its plug-ins run with the account runtime only. */
    public void injectPluginHeadlessRuntime(WebViewPluginEngine engine, AppInterface app) {
        engine.setRuntime(app);
    }
}
