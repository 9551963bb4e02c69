// Stand-in for the host's pre-rendered page (com.tencent.mobileqq.webview.swift.PreRenderWebview): a web
// view loaded ahead of the screen that takes it; the screen activates it with its url, and the
// listener of its type hears of it once.
package com.tencent.mobileqq.webview.swift;

import com.tencent.smtt.sdk.WebView;

public abstract class PreRenderWebview {
    public interface OnActivateListener {
        void onActivate(String url);
    }

    /** Destroys the view when nobody took it in time. */
    public Runnable timeoutTask;
    protected String docType;
    private OnActivateListener activateListener;
    private boolean used;
    private String callbackTips;

    public abstract WebView getWebView();

    /** Starts loading the page of the type; the listener hears when a screen takes the view. */
    public void setActivateListener(String docType, OnActivateListener listener) {
        this.docType = docType;
        this.activateListener = listener;
        preRender(docType);
    }

    protected abstract void preRender(String docType);

    /** A screen takes the view for the url. */
    public void activate(String url) {
        used = true;
        getWebView().loadUrl(url);
        OnActivateListener listener = activateListener;
        activateListener = null;
        if (listener != null) {
            listener.onActivate(url);
        }
    }

    public boolean isUsed() {
        return used;
    }

    /** The tips the page sent back for the screen that takes the view. */
    public void setCallback(String tips) {
        callbackTips = tips;
    }

    public String getCallback() {
        return callbackTips;
    }

    public void destroy() {
        activateListener = null;
        getWebView().destroy();
    }
}
