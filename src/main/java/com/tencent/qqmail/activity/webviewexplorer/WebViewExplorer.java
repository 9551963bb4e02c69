/*
 * createIntent packs the URL, title, account id and a from-push flag into extras. onCreate uses
 * the title and the URL: it sets the window title when one is given and loads the URL in a new
 * WebView. NEW_TASK is added so the intent can be started from a non-activity context.
 */
package com.tencent.qqmail.activity.webviewexplorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqmail.QMApplicationContext;

/**
 * The in-app browser: opens a URL in a web view.
 */
public class WebViewExplorer extends Activity {
    static final String ARG_URL = "url";
    static final String ARG_TITLE = "title";
    static final String ARG_ACCOUNT_ID = "accountId";
    static final String ARG_FROM_PUSH = "fromPush";

    public static Intent createIntent(String url, String title, int accountId, boolean fromPush) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), WebViewExplorer.class);
        intent.putExtra(ARG_URL, url);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_ACCOUNT_ID, accountId);
        intent.putExtra(ARG_FROM_PUSH, fromPush);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(ARG_TITLE);
        // A null title leaves the activity's default title in place.
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps links clicked in the page inside this view instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(ARG_URL));
    }
}
