/*
 * Handles the pay server's answer for a prepaid-card order on the main thread. It closes the
 * progress dialogs, stores any order number, and then either schedules another query or opens the
 * internal result page with the state.
 */
package core;

import org.json.JSONObject;

import android.content.Intent;

import com.pay.ui.channel.APMCardInputActivity;
import com.pay.ui.common.APInternalResultActivity;
import com.pay.ui.common.APUICommonMethod;

/**
 * The pay server's answer on a prepaid card: its state code goes to the result page. With no
 * answer the code is "4" (failed); "1" (still working) asks again half a second later.
 */
public class PayCallback implements PayRequestManager.Callback {
    private final APMCardInputActivity act;

    public PayCallback(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public void onResult(int ret, String msg, JSONObject data) {
        APUICommonMethod.dismissProgressDialogs();
        if (act.isFinishing()) {
            return;
        }
        // A nonzero ret or missing data forces state "4". With ret 0, data that has no state also
        // gives "4".
        String state = ret == 0 && data != null ? data.optString("state", "4") : "4";
        // The order number is stored before the state check, so the repeated query can use the
        // number from this answer.
        if (data != null && data.optString("order_no").length() > 0) {
            AccountSession.setOrderNo(data.optString("order_no"));
        }
        // A new query is posted only when an order number is known; state "1" without one falls
        // through to the result page.
        if ("1".equals(state) && AccountSession.getOrderNo() != null) {
            APMCardInputActivity.postDelayedTask(act);
            return;
        }
        Intent intent = new Intent(act, APInternalResultActivity.class);
        intent.putExtra("from", "mcard");
        intent.putExtra("channel", 5);
        intent.putExtra("state", state);
        act.startActivity(intent);
    }
}
