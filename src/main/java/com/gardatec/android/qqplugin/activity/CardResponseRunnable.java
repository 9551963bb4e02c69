/*
 * Applies a card page call's answer on the main thread, dispatching on the service id.
 */
package com.gardatec.android.qqplugin.activity;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

/**
 * An answer of the card page's calls, on the main thread: the account info (6) fills the card,
 * an unbound card (7) closes the page with result 0.
 */
public class CardResponseRunnable implements Runnable {
    private final MyBankcardActivity activity;
    private final int serviceId;
    private final JSONObject response;

    public CardResponseRunnable(MyBankcardActivity activity, String url, int serviceId, JSONObject response) {
        this.activity = activity;
        this.serviceId = serviceId;
        this.response = response;
    }

    @Override
    public void run() {
        // The spinner is hidden for every answer. Service ids other than 6 and 7 change nothing
        // else.
        activity.progressBar.setVisibility(View.GONE);
        if (serviceId == 6) {
            // The answer is kept on the activity before it is applied, so the page holds the
            // latest account info.
            activity.cardInfo = response;
            activity.applyCardInfo(response);
        } else if (serviceId == 7) {
            Bundle bundle = new Bundle();
            bundle.putString("retmsg", response.toString());
            // The server's whole response goes back as retmsg text with result code 0, and the
            // page closes right after.
            activity.notifyResult(0, bundle);
            activity.finish();
        }
    }
}
