/*
 * Handles the server's answer about the typed phone number for the phone-bill page. Any nonzero
 * ret shows the failure through HfAnswer.fail. Otherwise HfAnswer.apply fills the page from the
 * answer, then the payment is submitted.
 */
package core;

import org.json.JSONObject;

import com.pay.ui.channel.APHFPayActivity;

/** The operator check of the typed number: fills the page, then shows the next step. */
public class CheckTypeCallback implements PayRequestManager.Callback {
    private final APHFPayActivity act;

    public CheckTypeCallback(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onResult(int ret, String msg, JSONObject data) {
        // A page that is already finishing ignores the answer, so no dialog opens on a closed
        // screen.
        if (act.isFinishing()) {
            return;
        }
        if (ret != 0) {
            HfAnswer.fail(act, msg);
            return;
        }
        // The page must be filled before submitPayment, which goes on from what apply set.
        HfAnswer.apply(act, ret, data);
        APHFPayActivity.submitPayment(act);
    }
}
