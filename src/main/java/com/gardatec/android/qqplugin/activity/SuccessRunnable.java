/*
 * Dispatches a successful reply of the payment-code screen on the main thread. The progress dialog
 * closes first, then the command number picks the follow-up call on the activity. Commands not
 * listed do nothing beyond closing the dialog.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.PayServiceIds;
import com.gardatec.android.qqplugin.util.SessionManager;

import org.json.JSONObject;

/**
 * An answer of the payment-code page, on the main thread, by command: the account (6 on the pay
 * service) or the receiving code (6), the password checked with the code's certificate (1), the
 * one-time codes (2), the pay mark (3) and the card check (5).
 */
public class SuccessRunnable implements Runnable {
    private final QrcodePayActivity activity;
    private final String service;
    private final int cmd;
    private final JSONObject json;

    public SuccessRunnable(QrcodePayActivity activity, String service, int cmd, JSONObject json) {
        this.activity = activity;
        this.service = service;
        this.cmd = cmd;
        this.json = json;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        switch (cmd) {
            case 6:
                // Command 6 splits on the service: on the pay service the reply refreshes the
                // cached session for this uin and then the view, on any other service the reply's
                // auth_code is shown, as an empty string when absent.
                if (PayServiceIds.PAY.equals(service)) {
                    SessionManager.getInstance().update(activity.uin, json);
                    activity.updateViewState();
                } else {
                    activity.showAdQrcode(json.optString("auth_code"));
                }
                break;
            case 1:
                // A false return from bindCert ends the chain here, and no random code is
                // requested.
                if (activity.bindCert(json)) {
                    activity.requestRandomCode();
                }
                break;
            case 2:
                activity.refreshQrcode(true, false);
                break;
            case 3:
                activity.updateViewState();
                break;
            case 5:
                activity.submitPassword();
                break;
            default:
                break;
        }
    }
}
