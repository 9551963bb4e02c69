/*
 * Main-thread runnable for successful calls of any network activity. It always dismisses the
 * progress dialog; only the fingerprint-settings constructor supplies the URL and request code
 * that select a follow-up step. Account info leads on to the touch-pay key request, the key
 * refreshes the finger state, and a true openFingerPay shows the verify dialog.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import com.gardatec.android.qqplugin.net.PayServiceIds;
import com.gardatec.android.qqplugin.util.SessionManager;

import org.json.JSONObject;

/**
 * A successful call, on the main thread: the progress closes. For the fingerprint settings the
 * answer leads on by its request code: the account info (6), the touch-pay key (1), the opening
 * checked by the server (2, then the finger is checked), the certificate (3, which ends the
 * opening).
 */
public class ResponseRunnable implements Runnable {
    private final NetBaseActivity activity;
    private final JSONObject result;
    private final String from;
    private final int ret;

    public ResponseRunnable(NetBaseActivity activity, JSONObject result) {
        // The generic constructor passes null as from, so run stops right after dismissing the
        // progress dialog.
        this(activity, result, null, 0);
    }

    public ResponseRunnable(FingerPaySettingActivity activity, JSONObject result, String from, int ret) {
        this((NetBaseActivity) activity, result, from, ret);
    }

    private ResponseRunnable(NetBaseActivity activity, JSONObject result, String from, int ret) {
        this.activity = activity;
        this.result = result;
        this.from = from;
        this.ret = ret;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        if (!(activity instanceof FingerPaySettingActivity) || from == null) {
            return;
        }
        FingerPaySettingActivity finger = (FingerPaySettingActivity) activity;
        finger.progressBar.setVisibility(View.GONE);
        // Account info is matched on both the URL and code 6; the other branches check only the
        // code.
        if (PayServiceIds.PAY_INFO_CGI.equals(from) && ret == 6) {
            SessionManager.getInstance().update(finger.uin, result);
            finger.applyAccountInfo(result);
            finger.requestTouchIdSkey();
        } else if (ret == 1) {
            String key = result.optString("skey");
            // An empty skey keeps the previous key and sequence, and trans_seq falls back to the
            // current value when absent. The finger state is refreshed either way.
            if (!key.isEmpty()) {
                finger.sessionSkey = key;
                finger.transSeq = result.optInt("trans_seq", finger.transSeq);
            }
            finger.refreshFingerState();
        } else if (ret == 2) {
            if (finger.openFingerPay()) {
                finger.showVerifyDialog();
            }
        } else if (ret == 3) {
            // saveCertName stores the certificate from the reply, and its result is passed to
            // onOpenFingerPayFinish.
            finger.onOpenFingerPayFinish(finger.saveCertName(result));
        }
    }
}
