// Stand-in for the host's pre-rendered document page (com.tencent.mobileqq.webview.swift.WebViewWrapperForDoc):
// the web view of an online document (doc or sheet), pre-rendered with the blank document of its
// type, whose address the document package manager (203) points at its offline package.
package com.tencent.mobileqq.webview.swift;

import android.net.Uri;

import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.biz.webviewplugin.TDocsOfflineBidManager;
import com.tencent.common.app.AppInterface;
import com.tencent.smtt.sdk.WebView;

public class WebViewWrapperForDoc extends PreRenderWebview {
    /** The blank documents a pre-render loads. */
    public static final String BLANK_DOC_URL = TDocsOfflineBidManager.DOCS_HOST + "/doc/D0000000000000000";
    public static final String BLANK_SHEET_URL = TDocsOfflineBidManager.DOCS_HOST + "/sheet/D0000000000000001";

    private final AppInterface app;
    private final boolean preRender;
    private CustomWebView webView;

    public WebViewWrapperForDoc(AppInterface app, boolean preRender) {
        this.app = app;
        this.preRender = preRender;
    }

    /** "doc" or "sheet" for a document address of docs.qq.com, else "". */
    public static String getDocType(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (!TDocsOfflineBidManager.DOCS_DOMAIN.equals(uri.getHost()) || uri.getPathSegments().size() < 2) {
            return "";
        }
        String first = uri.getPathSegments().get(0);
        return "doc".equals(first) || "sheet".equals(first) ? first : "";
    }

    public CustomWebView createWebView() {
        webView = new CustomWebView(app.getApplication());
        return webView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void preRender(String docType) {
        if (!preRender || webView == null) {
            return;
        }
        String url = "sheet".equals(docType) ? BLANK_SHEET_URL : BLANK_DOC_URL;
        TDocsOfflineBidManager bidManager = (TDocsOfflineBidManager) app.getManager(203);
        webView.loadUrl(bidManager == null ? url : bidManager.resolveOfflineUrl(url));
    }
}
