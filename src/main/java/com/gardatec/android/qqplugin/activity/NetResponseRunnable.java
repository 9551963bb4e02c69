/*
 * Main-thread runnable built from a network reply for the balance activity. It always hides the
 * progress bar first, then branches on the service id to update the page or launch the next
 * screen; an unknown id only hides the progress bar.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import com.gardatec.android.qqplugin.util.SessionManager;

import org.json.JSONObject;

/**
 * An answer of the balance page's calls, on the main thread: the account info (6) fills the page,
 * the charge info (2) opens the deposit page, the key check (4) the withdraw page, the advert (9)
 * shows its page.
 */
public class NetResponseRunnable implements Runnable {
    private final MyBalanceActivity activity;
    private final int serviceId;
    private final JSONObject response;

    public NetResponseRunnable(MyBalanceActivity activity, String url, int serviceId, JSONObject response) {
        this.activity = activity;
        this.serviceId = serviceId;
        this.response = response;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        switch (serviceId) {
            case 6:
                // The shared session is updated before the page applies the reply, and onResume is
                // then called directly so the activity's resume-time refresh runs again.
                SessionManager.getInstance().update(activity.uin, response);
                activity.applyAccountInfo(response);
                activity.onResume();
                break;
            case 2:
                activity.launchDeposit(response.optString("bind_banks"));
                break;
            case 4:
                activity.launchWithdraw(response.optString("bind_banks"));
                break;
            case 9:
                String url = response.optString("ad_url");
                // A missing or empty ad_url gives an empty string, and the web view is then left
                // as it is.
                if (!url.isEmpty()) {
                    activity.webView.loadUrl(url);
                }
                break;
            default:
                break;
        }
    }
}
