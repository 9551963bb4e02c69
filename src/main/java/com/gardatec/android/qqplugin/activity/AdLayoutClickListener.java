/*
 * Handles taps on the payment-code page's advert layout. It reports an "ad" action, then opens the
 * page's adUrl through the activity.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The advert of the payment-code page: opens its link.
 */
public class AdLayoutClickListener implements View.OnClickListener {
    private final QrcodePayActivity activity;

    public AdLayoutClickListener(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportAction("ad");
        activity.openUrl(activity.adUrl);
    }
}
