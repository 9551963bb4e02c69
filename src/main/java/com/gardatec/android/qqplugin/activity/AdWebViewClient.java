/*
 * Reveals the payment-success advert once its web page has finished loading, by making the
 * WebView's parent container visible rather than the WebView itself.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The advert of the payment-success page shows once its page has loaded.
 */
public class AdWebViewClient extends WebViewClient {
    private final PaySuccessActivity activity;

    public AdWebViewClient(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Nothing happens on a closing page. Nothing happens either when the parent is not a
        // ViewGroup, because the visibility change goes through that cast.
        if (!activity.isFinishing() && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).setVisibility(View.VISIBLE);
        }
    }
}
