/*
 * Parses the banner data as JSON to get the page url and height, sizes the WebView to that height
 * in pixels, starts the load and asks to be displayed. When shown it reports an exposure with the
 * stored trace and clears isBannerCanShow, so each piece of data shows once. onDestroy releases
 * the WebView.
 */
package com.syteria.component.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;

import com.syteria.feed.business.model.BannerStruct;
import com.syteria.network.qboss.QBossReportManager;

import cooperation.qzone.webviewwrapper.IWebviewOnClassLoaded;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web banner: a page (the banner data's "h5url", with its "height" in dp) shown in the hot
 * banner place; shown once per data, its showing reported to QBoss.
 */
public class WebViewBanner extends Banner {
    /**
     * Used when the JSON has no height entry.
     */
    static final int DEFAULT_HEIGHT_DP = 60;

    private WebView mWebView;
    private String mTraceInfo;

    public WebViewBanner(Context context) {
        super(context);
        setDefaultLayoutParams();
    }

    /** Whether the page is fetched ahead through the host's web cache (not here: it loads when shown). */
    public static boolean useWebSo() {
        return false;
    }

    /** The web view classes are the system's here: they are ready at once. */
    public static void preInitWebview(IWebviewOnClassLoaded listener) {
        if (listener != null) {
            listener.onLoadClassFinish();
        }
    }

    @Override
    public void initView(ViewStub vs_banner) {
        mWebView = new WebView(getContext());
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
        isBannerInitialized = true;
    }

    @Override
    public boolean isVisible() {
        return isBannerInitialized && getVisibility() == View.VISIBLE;
    }

    @Override
    public void internal_show(boolean display) {
        if (!isBannerInitialized) {
            return;
        }
        setVisibility(display ? View.VISIBLE : View.GONE);
        if (display) {
            // Cleared on show so a later waiting-banner pass does not show the banner again. The
            // exposure uses the trace of the last accepted data.
            isBannerCanShow = false;
            QBossReportManager.getInstance().reportExpose(mTraceInfo, null);
        }
    }

    @Override
    public void updateBannerData(BannerStruct struct) {
        if (!isBannerInitialized || struct == null || TextUtils.isEmpty(struct.h5BannerData)) {
            return;
        }
        String url;
        int heightDp;
        try {
            // optString gives an empty string for a missing url, which the check below catches,
            // and malformed JSON returns before any state changes.
            JSONObject json = new JSONObject(struct.h5BannerData);
            url = json.optString("h5url");
            heightDp = json.optInt("height", DEFAULT_HEIGHT_DP);
        } catch (JSONException e) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The trace is stored only once the url is known to be non-empty, so a rejected update
        // keeps the previous trace.
        mTraceInfo = struct.qbossTrace;
        LayoutParams params = (LayoutParams) mWebView.getLayoutParams();
        // Converts dp to pixels by screen density: 60 dp at density 3.0 gives 180 px, and the cast
        // drops any fraction.
        params.height = (int) (heightDp * getResources().getDisplayMetrics().density);
        mWebView.setLayoutParams(params);
        mWebView.loadUrl(url);
        isBannerCanShow = true;
        display();
    }

    @Override
    public void onDestroy() {
        // The null check covers a banner whose initView never ran.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public int getPriority() {
        return BannerConst.PRIORITY_H5_BANNER;
    }

    @Override
    public int getType() {
        return BannerConst.TYPE_WEBVIEW_BANNER;
    }
}
