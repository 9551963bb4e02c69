/*
 * Main-thread runnable that always dismisses the progress dialog. It then shows the error dialog
 * from popInfo, unless the activity is finishing or popInfo is null.
 */
package com.gardatec.android.qqplugin.activity;

import org.json.JSONObject;

/**
 * A failed call of the payment-success page, on the main thread: the pay server's notice is
 * shown.
 */
public class ResponseRunnable2 implements Runnable {
    private final PaySuccessActivity activity;
    private final JSONObject popInfo;

    public ResponseRunnable2(PaySuccessActivity activity, String url, int ret, JSONObject popInfo) {
        this.activity = activity;
        this.popInfo = popInfo;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        if (!activity.isFinishing() && popInfo != null) {
            activity.showErrorDialog(popInfo, null);
        }
    }
}
