/*
 * Receives the host's reply about the merchant's public account and passes the bundle to the
 * success page through applySubscribeInfo.
 */
package com.gardatec.android.qqplugin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * The host's answer about the merchant's public account: the page offers to follow it.
 */
public class CallbackReceiver extends ResultReceiver {
    private final PaySuccessActivity activity;

    public CallbackReceiver(PaySuccessActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Replies with no data are ignored. So are replies that arrive after the page has started
        // finishing, so a closing page is never updated.
        if (resultData != null && !activity.isFinishing()) {
            activity.applySubscribeInfo(resultData);
        }
    }
}
