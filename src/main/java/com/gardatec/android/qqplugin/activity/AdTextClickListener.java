/*
 * Handles taps on the payment-code page's advert text. It does the same as the layout listener but
 * reports "adtext" instead of "ad", so the two tap targets can be told apart in reports.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The advert text of the payment-code page: opens its link.
 */
public class AdTextClickListener implements View.OnClickListener {
    private final QrcodePayActivity activity;

    public AdTextClickListener(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportAction("adtext");
        activity.openUrl(activity.adUrl);
    }
}
