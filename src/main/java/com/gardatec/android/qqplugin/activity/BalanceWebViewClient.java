/*
 * Shows the balance advert WebView once its page has loaded, and routes every link tapped inside
 * it to the activity's openUrl.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The balance advert page: shown once loaded; its links open outside it.
 */
public class BalanceWebViewClient extends WebViewClient {
    private final MyBalanceActivity activity;

    public BalanceWebViewClient(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.openUrl(url);
        // Returning true keeps the WebView from loading the link itself, so the advert stays in
        // place while the activity handles the URL.
        return true;
    }
}
