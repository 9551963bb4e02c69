/*
 * Shows a gift in the given web view by loading a small HTML page that names the sender, receiver,
 * gift text and count. It records what is showing as a pipe-joined string. setRotation turns the
 * view with the screen. After onDestroy hides the view and drops the reference, show and
 * setRotation do nothing.
 */
package com.dorvito.com.tencent.av.webviewplugin;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;

/**
 * The gift animation over the room: a gift shows in the animation web view as its text, who
 * gave it to whom and how many, turned with the screen.
 */
public class GiftAniToast {
    private final GroupVideoAppInterface app;
    private final Context context;
    private WebView webView;
    private int rotation;
    /** What the animation shows now ("text|sender|receiver|count"); null when none. */
    String showing;

    public GiftAniToast(GroupVideoAppInterface app, Context context, WebView webView) {
        this.app = app;
        this.context = context;
        this.webView = webView;
    }

    public void show(String text, String senderName, String receiverName, long count, long giftId) {
        if (this.webView == null) {
            return;
        }
        // Text "Rose", sender "A", receiver "B" and count 3 give "Rose|A|B|3".
        this.showing = text + "|" + senderName + "|" + receiverName + "|" + count;
        this.webView.setVisibility(View.VISIBLE);
        // Names and text are escaped before they go into the markup, so their characters show as
        // text. The transparent background lets the room show behind the line.
        this.webView.loadDataWithBaseURL(null, "<html><body style=\"background:transparent;color:#fff;text-align:center\">"
                + android.text.Html.escapeHtml(senderName) + " 送给 " + android.text.Html.escapeHtml(receiverName) + " "
                + android.text.Html.escapeHtml(text == null ? "" : text) + " ×" + count + "</body></html>", "text/html", "utf-8", null);
    }

    public void setRotation(int degree) {
        this.rotation = degree;
        if (this.webView != null) {
            this.webView.setRotation(degree);
        }
    }

    public void onDestroy() {
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
            this.webView = null;
        }
    }
}
