// Stand-in for the host web view's page builder (com.tencent.mobileqq.webview.WebViewDirector): runs a screen's web view builder for an account runtime.
package com.tencent.mobileqq.webview;

import android.content.Intent;
import android.os.Bundle;

import mqq.app.AppRuntime;

public class WebViewDirector {
    // What builds a screen's web view: its view, settings and plug-ins.
    public interface WebViewBuilder {
        void buildWebView(Intent intent, AppRuntime runtime, Bundle savedInstanceState);
    }

    private final WebViewBuilder mBuilder;

    public WebViewDirector(WebViewBuilder builder) {
        mBuilder = builder;
    }

    public void build(Intent intent, AppRuntime runtime, Bundle savedInstanceState) {
        mBuilder.buildWebView(intent, runtime, savedInstanceState);
    }
}
