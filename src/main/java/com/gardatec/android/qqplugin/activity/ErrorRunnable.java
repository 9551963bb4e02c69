/*
 * Handles a failed fingerprint settings call on the main thread. It hides the spinner, resets the
 * switch for some failures, forwards the result and shows the error.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import org.json.JSONObject;

/**
 * A failed call of the fingerprint settings, on the main thread: an opening that failed leaves
 * the switch off, and the pay server's reason is shown.
 */
public class ErrorRunnable implements Runnable {
    private final FingerPaySettingActivity activity;
    private final String from;
    private final int ret;
    private final JSONObject result;

    public ErrorRunnable(FingerPaySettingActivity activity, String from, int ret, JSONObject result) {
        this.activity = activity;
        this.from = from;
        this.ret = ret;
        this.result = result;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        // Only ret values 2 and 3 end an opening attempt with the switch off; other failures leave
        // the switch as it is.
        if (ret == 2 || ret == 3) {
            activity.onOpenFingerPayFinish(false);
        }
        // The callback is skipped when there is no result. The error dialog is still attempted
        // with a null result.
        if (result != null) {
            activity.onCallback(from, ret, result, ret);
        }
        if (!activity.isFinishing()) {
            activity.showErrorDialog(result, null);
        }
    }
}
