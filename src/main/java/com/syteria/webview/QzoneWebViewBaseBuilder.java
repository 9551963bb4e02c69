/*
 * Wires a CustomWebView to a WebViewPluginEngine and routes the page's client callbacks to
 * overridable methods. The screen must hand over its web view through setWebView before
 * buildWebView runs. buildWebView then creates the engine, with the screen's plug-ins when
 * mWithPlugins is set, and installs clients that forward to shouldOverrideUrlLoading,
 * onPageStarted, onPageFinished and onReceivedTitle. The screen relays its lifecycle through
 * onResume, onPause and onDestroy, and onDestroy tears down the engine before the view.
 */
package com.syteria.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.webview.WebViewDirector;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

import mqq.app.AppRuntime;

/**
 * Builds a feed screen's page: the page plug-ins' engine on the screen's web view, and the page's
 * callbacks (title, start, finish, links), which a screen overrides; a "jsbridge://" link goes to the
 * plug-ins.
 */
public class QzoneWebViewBaseBuilder implements WebViewDirector.WebViewBuilder {
    protected final Activity mActivity;
    protected final Object mScreen;
    protected final Intent mIntent;
    /**
     * Not final, because buildWebView replaces it with a non-null runtime passed in.
     */
    protected AppRuntime mRuntime;
    /** Whether the page gets the screen's page plug-ins. */
    protected final boolean mWithPlugins;
    protected CustomWebView mWebView;
    protected WebViewPluginEngine mPluginEngine;

    public QzoneWebViewBaseBuilder(Activity activity, Object screen, Intent intent, AppRuntime runtime, boolean withPlugins) {
        mActivity = activity;
        mScreen = screen;
        mIntent = intent;
        mRuntime = runtime;
        mWithPlugins = withPlugins;
    }

    public void setWebView(CustomWebView webView) {
        mWebView = webView;
    }

    @Override
    public void buildWebView(Intent intent, AppRuntime runtime, Bundle savedInstanceState) {
        if (runtime != null) {
            mRuntime = runtime;
        }
        // Without a web view nothing is built and mPluginEngine stays null, so links load
        // normally.
        if (mWebView == null) {
            return;
        }
        // Null when plug-ins are off; otherwise a fresh list, empty when the screen offers none.
        List<WebViewPlugin> plugins = mWithPlugins ? QzoneWebViewPluginManager.getInstance().createPlugins(mScreen) : null;
        // The engine only gets an account interface when the runtime is an AppInterface; any other
        // runtime passes null.
        mPluginEngine = new WebViewPluginEngine(mRuntime instanceof AppInterface ? (AppInterface) mRuntime : null,
                mActivity, mWebView, plugins);
        mWebView.setPluginEngine(mPluginEngine);
        // The anonymous clients only forward, so subclasses change behaviour by overriding the
        // builder's methods, not the clients.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return QzoneWebViewBaseBuilder.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                QzoneWebViewBaseBuilder.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                QzoneWebViewBaseBuilder.this.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                QzoneWebViewBaseBuilder.this.onReceivedTitle(view, title);
            }
        });
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // True means the engine consumed the URL and the web view does not load it; with no
        // engine, every link loads.
        return mPluginEngine != null && mPluginEngine.handleRequest(url);
    }

    /**
     * Hooks left empty for subclasses to fill.
     */
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void onDestroy() {
        // The engine is destroyed and cleared first, so a late link callback finds no engine; it
        // is then detached from the view before the view is destroyed.
        if (mPluginEngine != null) {
            mPluginEngine.onDestroy();
            mPluginEngine = null;
        }
        if (mWebView != null) {
            mWebView.setPluginEngine(null);
            mWebView.destroy();
        }
    }
}
