/*
 * Handles a failed card page call on the main thread. It hides the spinner and shows the pay
 * server's error.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import org.json.JSONObject;

/**
 * A failed call of the card page, on the main thread: the error is shown.
 */
public class CardRetryRunnable implements Runnable {
    private final MyBankcardActivity activity;
    private final JSONObject response;

    public CardRetryRunnable(MyBankcardActivity activity, String url, int serviceId, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        // The spinner is hidden even on a closing page, but the dialog is skipped there, since it
        // needs a live window.
        if (!activity.isFinishing()) {
            activity.showErrorDialog(response, null);
        }
    }
}
