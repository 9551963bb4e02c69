/*
 * Opens a fixed link from the balance title banner. The URL is captured at construction, so a
 * later change on the page does not reach this listener.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The balance title banner: opens its link.
 */
public class BalanceLinkClickListener implements View.OnClickListener {
    private final MyBalanceActivity activity;
    private final String url;

    public BalanceLinkClickListener(MyBalanceActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(url);
    }
}
