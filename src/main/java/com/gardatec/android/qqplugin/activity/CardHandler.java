/*
 * Carries a head picture file path from the host back to the payment-code page. Results arrive on
 * the given Handler's thread and go to setCardLogo together with whichever card is pending at that
 * moment.
 */
package com.gardatec.android.qqplugin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.gardatec.android.qqplugin.control.QrTransUserCard;

/**
 * Receives the head picture file the host's face loader found, and shows it on the card it was
 * asked for (or on the page's own logo when no card waits).
 */
public class CardHandler extends ResultReceiver {
    private QrcodePayActivity activity;
    /**
     * This field is read when the result arrives, not when it is requested, so setCard must run
     * before delivery; a later setCard redirects a pending result. Null means the page's own logo.
     */
    private QrTransUserCard card;

    public CardHandler(QrcodePayActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    public void setCard(QrTransUserCard card) {
        this.card = card;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (activity == null || activity.isFinishing() || resultData == null) {
            return;
        }
        activity.setCardLogo(resultData.getString("faceFilePath"), card);
    }

    /**
     * Drops both references. Any result delivered afterwards stops at the null check in
     * onReceiveResult.
     */
    public void onDestory() {
        activity = null;
        card = null;
    }
}
