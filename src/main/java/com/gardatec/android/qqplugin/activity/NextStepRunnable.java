/*
 * Runnable that runs when password entry completes on the fingerprint settings activity. If the
 * activity reports a non-empty password, it hides the keyboard and asks the activity to send the
 * open request.
 */
package com.gardatec.android.qqplugin.activity;

/**
 * The pay password of the fingerprint settings is in: it goes to the pay server with the request
 * to turn fingerprint pay on (the server checks it).
 */
public class NextStepRunnable implements Runnable {
    private final FingerPaySettingActivity activity;

    public NextStepRunnable(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.getInputPassword().isEmpty()) {
            return;
        }
        activity.keyboard.setVisibility(android.view.View.GONE);
        activity.requestOpenFingerPay();
    }
}
