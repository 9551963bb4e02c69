// Stand-in for the host's screen of the files-tab web page (TimFileWebViewFragment): a web view on the "url"
// extra whose plug-in engine holds the files-tab bridge (TimApiPlugin), the page's "jsbridge://" requests going
// to it. It offers the bridge its title, and sending chosen files to a team: each file ({title, domain_id, pad_id,
// image_url, doc_url, size}) is posted to the team's feed through the team-space handler.
package com.tencent.mobileqq.activity.timfiletab.fragment;

import android.os.Bundle;

import com.tencent.mobileqq.activity.timfiletab.plugin.TimApiPlugin;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceHandler;
import com.tencent.mobileqq.webprocess.WebAccelerateHelper;
import com.tencent.mobileqq.webview.swift.WebViewPlugin;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

public class TimFileWebViewActivity extends IphoneTitleBarActivity implements TimFileWebViewFragment.ITimFileWebApi {
    private WebView webView;
    private WebViewPluginEngine engine;

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        engine = WebAccelerateHelper.getInstance().createWebViewPluginEngine(app, this, webView,
                Collections.<WebViewPlugin>singletonList(new TimApiPlugin()));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // a bridge request is the bridge's, answered or not; never a page to load
                engine.handleRequest(url);
                return url.startsWith("jsbridge://");
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return true;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void doOnDestroy() {
        engine.onDestroy();
        super.doOnDestroy();
    }

    @Override
    public void KI(String title) {
        setTitle(title);
    }

    @Override
    public void a(String teamId, JSONArray fileList) {
        CooperationSpaceHandler handler = (CooperationSpaceHandler) app.getBusinessHandler(111);
        for (int i = 0; i < fileList.length(); i++) {
            JSONObject file = fileList.optJSONObject(i);
            if (file != null) {
                handler.sendFileMessage(teamId, "", file.optString("domain_id") + "$" + file.optString("pad_id"),
                        file.optString("title"), file.optString("doc_url"), file.optString("image_url"), false, false,
                        file.optInt("size"), 0);
            }
        }
    }
}
