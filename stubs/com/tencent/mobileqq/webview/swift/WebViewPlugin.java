// Stand-in for the host web view's plug-in base (com.tencent.mobileqq.webview.swift.WebViewPlugin): a JS-bridge handler under a namespace; it answers the page by running script in its web view.
package com.tencent.mobileqq.webview.swift;

import android.app.Activity;
import android.content.Intent;

import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.common.app.AppInterface;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.Map;

public class WebViewPlugin {
    // What a plug-in runs in: its screen, its web view and the account runtime.
    public static class PluginRuntime {
        private final Activity mActivity;
        private final WebView mWebView;
        private final AppInterface mApp;

        public PluginRuntime(Activity activity, WebView webView, AppInterface app) {
            mActivity = activity;
            mWebView = webView;
            mApp = app;
        }

        public Activity getActivity() {
            return mActivity;
        }

        // The page's view when it is the host's page view, else null.
        public CustomWebView getWebView() {
            return mWebView instanceof CustomWebView ? (CustomWebView) mWebView : null;
        }

        WebView pageView() {
            return mWebView;
        }

        // The account runtime.
        public AppInterface eQQ() {
            return mApp;
        }
    }

    public String mPluginNameSpace;
    public PluginRuntime mRuntime;
    WebViewPluginEngine mEngine;

    // The script that calls the page's function with the arguments (a JSON object) and extras.
    public static String toJsScript(String function, JSONObject args, JSONObject extras) {
        StringBuilder sb = new StringBuilder(function).append('(');
        sb.append(args == null ? "{}" : args.toString());
        if (extras != null) {
            sb.append(',').append(extras.toString());
        }
        return sb.append(");").toString();
    }

    public void onCreate() {
    }

    public void onAppRuntimeReady(AppInterface runtime) {
    }

    public void onActivityReady() {
    }

    public void onDestroy() {
    }

    // A page call "namespace.method(args)": true when this plug-in answered it.
    public boolean handleJsRequest(JsBridgeListener listener, String url, String pkgName, String method, String... args) {
        return false;
    }

    // An open-API call: nothing to keep here, plug-ins answer through callJs.
    protected void addOpenApiListenerIfNeeded(String method, JsBridgeListener listener) {
    }

    public boolean handleSchemaRequest(String url, String scheme) {
        return false;
    }

    public boolean handleEvent(String url, long type, Map<String, Object> info) {
        return false;
    }

    public Object handleEvent(String url, long type) {
        return null;
    }

    public void onActivityResult(Intent intent, byte requestCode, int resultCode) {
    }

    // Starts a screen whose result comes back to this plug-in's onActivityResult.
    public void startActivityForResult(Intent intent, byte requestCode) {
        if (mRuntime == null || mRuntime.getActivity() == null) {
            return;
        }
        int index = WebViewPluginEngine.b(this);
        mRuntime.getActivity().startActivityForResult(intent, ((index & 255) << 8) | (requestCode & 255));
    }

    // Calls the page's callback with the arguments.
    public void callJs(String callback, String... args) {
        StringBuilder sb = new StringBuilder(callback).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(args[i]);
        }
        runScript(sb.append(");").toString());
    }

    // Fires an event on the page's document, with its data.
    public void dispatchJsEvent(String event, JSONObject data, JSONObject extras) {
        JSONObject detail = new JSONObject();
        try {
            detail.put("data", data == null ? new JSONObject() : data);
            if (extras != null) {
                detail.put("extras", extras);
            }
        } catch (Exception e) {
            return;
        }
        runScript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ",{detail:" + detail + "}));");
    }

    private void runScript(String script) {
        if (mRuntime != null && mRuntime.pageView() != null) {
            mRuntime.pageView().loadUrl("javascript:" + script);
        }
    }
}
