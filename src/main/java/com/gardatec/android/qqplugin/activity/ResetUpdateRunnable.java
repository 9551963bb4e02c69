/*
 * Runnable that calls updateViewState on the QR pay activity, doing nothing if the activity is
 * finishing by the time it runs.
 */
package com.gardatec.android.qqplugin.activity;

/**
 * After the code was paused the page shows its state again.
 */
public class ResetUpdateRunnable implements Runnable {
    private final QrcodePayActivity activity;

    public ResetUpdateRunnable(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.updateViewState();
        }
    }
}
