/*
 * Response listener for the QR pay activity's status poll. Only onSuccess acts: when pay_state is
 * the string "1" it posts to the main thread, passes the whole reply JSON as the retmsg extra to
 * notifyResult with code 0, and finishes the activity. The failure and end callbacks do nothing.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.NetResponseListener;

import org.json.JSONObject;

/**
 * The payment status poll of the payment code: a paid order ends the page with the order's
 * answer; anything else waits for the next poll.
 */
public class NetRequestListener implements NetResponseListener {
    private final QrcodePayActivity activity;

    public NetRequestListener(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, int cmd, final JSONObject reply) {
        // optString gives an empty string when pay_state is missing, so such a reply counts as
        // unpaid instead of throwing.
        if (!"1".equals(reply.optString("pay_state"))) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("retmsg", reply.toString());
                activity.notifyResult(0, bundle);
                activity.finish();
            }
        });
    }

    @Override
    public void onFailure(String url, int cmd, JSONObject reply) {
    }

    @Override
    public void onEnd(String url, int cmd, JSONObject reply) {
    }
}
