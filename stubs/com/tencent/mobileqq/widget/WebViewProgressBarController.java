// Stand-in for the host's page-loading bar controller (com.tencent.mobileqq.widget.WebViewProgressBarController):
// status 0 starts a load (bar shown, progress reset), 1 moves it, 2 finishes it (bar full, hidden).
package com.tencent.mobileqq.widget;

import android.view.View;

public class WebViewProgressBarController {
    public static final byte START = 0;
    public static final byte LOADING = 1;
    public static final byte FINISH = 2;

    /** False keeps the bar hidden while pages load. */
    public boolean mIsVisible = true;
    private WebViewProgressBar progressBar;
    private byte status = FINISH;

    public void setProgressBar(WebViewProgressBar bar) {
        progressBar = bar;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
        if (progressBar == null) return;
        if (status == START) {
            progressBar.setProgress(0);
            progressBar.setVisibility(mIsVisible ? View.VISIBLE : View.GONE);
        } else if (status == FINISH) {
            progressBar.setProgress(progressBar.getMax());
            progressBar.setVisibility(View.GONE);
        }
    }
}
