/*
 * Handles the answer to the pay request made with a typed code on the phone-bill page.
 */
package core;

import org.json.JSONObject;

import com.pay.ui.channel.APHFPayActivity;

/** Pay with the typed code: the result is then asked of the server; a refusal is shown. */
public class DirectPayCallback implements PayRequestManager.Callback {
    private final APHFPayActivity act;

    public DirectPayCallback(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onResult(int ret, String msg, JSONObject data) {
        // A finishing page drops the answer, so no dialog or result is shown on a closing screen.
        if (act.isFinishing()) {
            return;
        }
        // Any non-zero ret goes to HfAnswer.fail, which hides progress dialogs and shows msg; only
        // ret 0 reaches showPayResult.
        if (ret != 0) {
            HfAnswer.fail(act, msg);
            return;
        }
        APHFPayActivity.showPayResult(act);
    }
}
