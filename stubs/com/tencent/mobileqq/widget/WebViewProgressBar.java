// Stand-in for the host's page-loading bar (com.tencent.mobileqq.widget.WebViewProgressBar): a
// horizontal progress bar that its controller moves.
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WebViewProgressBar extends ProgressBar {
    private WebViewProgressBarController controller;

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setController(WebViewProgressBarController controller) {
        this.controller = controller;
    }

    public WebViewProgressBarController getController() {
        return controller;
    }
}
