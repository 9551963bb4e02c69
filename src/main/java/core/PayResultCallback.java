/*
 * Handles a phone-bill result query. It closes the progress dialogs and, unless the page is
 * finishing, opens one result screen.
 */
package core;

import org.json.JSONObject;

import android.content.Intent;

import com.pay.ui.channel.APHFPayActivity;
import com.pay.ui.common.APInternalResultActivity;
import com.pay.ui.common.APResultActivity;
import com.pay.ui.common.APUICommonMethod;

/**
 * The server's word on the order: only "paid" from the server opens the success page; anything
 * else (no answer included) shows the failed or not-yet-known result page.
 */
public class PayResultCallback implements PayRequestManager.Callback {
    private final APHFPayActivity act;

    public PayResultCallback(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onResult(int ret, String msg, JSONObject data) {
        APUICommonMethod.dismissProgressDialogs();
        // A finishing page starts no new screen, but its dialogs have already been closed.
        if (act.isFinishing()) {
            return;
        }
        String state = data == null ? "" : data.optString("state");
        Intent intent;
        // Success needs both ret 0 and state "paid"; the success page gets the answer's balance.
        if (ret == 0 && "paid".equals(state)) {
            intent = new Intent(act, APResultActivity.class);
            intent.putExtra("balance", data.optString("balance"));
        } else {
            intent = new Intent(act, APInternalResultActivity.class);
            intent.putExtra("from", "hf");
            intent.putExtra("channel", 6);
            // Only ret 0 with state "failed" is reported as failed. A nonzero ret, no data or any
            // other state becomes "delay".
            intent.putExtra("state", ret == 0 && "failed".equals(state) ? "failed" : "delay");
        }
        act.startActivity(intent);
    }
}
