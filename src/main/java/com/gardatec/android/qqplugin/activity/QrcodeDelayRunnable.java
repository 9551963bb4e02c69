/*
 * Runnable posted for later that calls requestPayStatus on the QR pay activity, skipping the call
 * if the activity is already finishing.
 */
package com.gardatec.android.qqplugin.activity;

/**
 * Shortly after a new code is shown, the payment status poll runs.
 */
public class QrcodeDelayRunnable implements Runnable {
    private final QrcodePayActivity activity;

    public QrcodeDelayRunnable(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.requestPayStatus();
        }
    }
}
