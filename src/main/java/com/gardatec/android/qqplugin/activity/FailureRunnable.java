package com.gardatec.android.qqplugin.activity;

import org.json.JSONObject;

/**
 * A failed call of the payment-code page, on the main thread: the pay server's reason is shown.
 */
public class FailureRunnable implements Runnable {
    private final QrcodePayActivity activity;
    private final JSONObject json;

    public FailureRunnable(QrcodePayActivity activity, String service, int cmd, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        if (!activity.isFinishing()) {
            activity.showErrorDialog(json, null);
        }
    }
}
