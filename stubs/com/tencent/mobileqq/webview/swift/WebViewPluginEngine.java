// Stand-in for the host web view's plug-in engine (com.tencent.mobileqq.webview.swift.WebViewPluginEngine): a page's plug-ins by namespace; a "jsbridge://namespace/method?p=..." request goes to the plug-in of its namespace.
package com.tencent.mobileqq.webview.swift;

import android.app.Activity;
import android.net.Uri;

import com.tencent.common.app.AppInterface;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebViewPluginEngine {
    // an engine made ahead of the page that uses it
    public static WebViewPluginEngine preloadedEngine;

    private final List<WebViewPlugin> mPlugins = new ArrayList<WebViewPlugin>();
    private final Activity mActivity;
    private WebView mWebView;
    private AppInterface mApp;

    public WebViewPluginEngine(AppInterface app, Activity activity, WebView webView, List<WebViewPlugin> plugins) {
        mActivity = activity;
        mWebView = webView;
        mApp = app;
        WebViewPlugin.PluginRuntime runtime = new WebViewPlugin.PluginRuntime(activity, webView, app);
        if (plugins != null) {
            for (WebViewPlugin plugin : plugins) {
                plugin.mRuntime = runtime;
                plugin.mEngine = this;
                mPlugins.add(plugin);
                plugin.onCreate();
                plugin.onAppRuntimeReady(app);
                if (activity != null) {
                    plugin.onActivityReady();
                }
            }
        }
    }

    // The number of a plug-in in its engine (from 1), or -1.
    public static int b(WebViewPlugin plugin) {
        if (plugin == null || plugin.mEngine == null) {
            return -1;
        }
        int index = plugin.mEngine.mPlugins.indexOf(plugin);
        return index < 0 ? -1 : index + 1;
    }

    // The plug-in of that number, or null.
    public WebViewPlugin bA(int index, boolean create) {
        return index >= 1 && index <= mPlugins.size() ? mPlugins.get(index - 1) : null;
    }

    // The plug-in of a namespace, or null.
    public WebViewPlugin aCh(String namespace) {
        for (WebViewPlugin plugin : mPlugins) {
            if (namespace != null && namespace.equals(plugin.mPluginNameSpace)) {
                return plugin;
            }
        }
        return null;
    }

    // A page request "jsbridge://namespace/method?p=arg&p=arg": true when a plug-in answered it.
    public boolean handleRequest(String url) {
        if (url == null || !url.startsWith("jsbridge://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        WebViewPlugin plugin = aCh(uri.getHost());
        List<String> segments = uri.getPathSegments();
        if (plugin == null || segments.isEmpty()) {
            return false;
        }
        List<String> args = uri.getQueryParameters("p");
        return plugin.handleJsRequest(new JsBridgeListener(), url, uri.getHost(), segments.get(0),
                args.toArray(new String[0]));
    }

    // An event of the page (url, type): true when a plug-in took it.
    public boolean handleEvent(String url, long type, Map<String, Object> info) {
        for (WebViewPlugin plugin : mPlugins) {
            if (plugin.handleEvent(url, type, info)) {
                return true;
            }
        }
        return false;
    }

    // The page's web view, made after the engine: the plug-ins' runtime now holds it.
    public void bindWebView(WebView webView) {
        mWebView = webView;
        rebindRuntime();
    }

    // The account runtime of a page without a screen.
    public void setRuntime(AppInterface app) {
        mApp = app;
        rebindRuntime();
    }

    private void rebindRuntime() {
        WebViewPlugin.PluginRuntime runtime = new WebViewPlugin.PluginRuntime(mActivity, mWebView, mApp);
        for (WebViewPlugin plugin : mPlugins) {
            plugin.mRuntime = runtime;
        }
    }

    // The page is gone: each plug-in is told.
    public void onDestroy() {
        for (WebViewPlugin plugin : mPlugins) {
            plugin.onDestroy();
        }
    }
}
