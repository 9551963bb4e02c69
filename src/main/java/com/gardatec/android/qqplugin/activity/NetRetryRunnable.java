/*
 * Main-thread runnable that the balance activity posts when a call fails. It clears the loading
 * indicator and passes the reply JSON to the activity's error dialog with no extra listener.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import org.json.JSONObject;

/**
 * A failed call of the balance page, on the main thread: the error is shown; a failed advert is
 * left out quietly.
 */
public class NetRetryRunnable implements Runnable {
    private final MyBalanceActivity activity;
    private final int serviceId;
    private final JSONObject response;

    public NetRetryRunnable(MyBalanceActivity activity, String url, int serviceId, JSONObject response) {
        this.activity = activity;
        this.serviceId = serviceId;
        this.response = response;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        // Service 9 still hides the progress bar above. The isFinishing check keeps a dialog off
        // an activity that is closing.
        if (serviceId != 9 && !activity.isFinishing()) {
            activity.showErrorDialog(response, null);
        }
    }
}
