/*
 * Handles the answer to a phone-bill order submit. Success goes through HfAnswer.apply, then show;
 * a failure is shown by HfAnswer.fail with the server's message, and message 6 goes to the page's
 * handler.
 */
package core;

import org.json.JSONObject;

import com.pay.ui.channel.APHFPayActivity;

/** The phone-bill order was placed: the page shows the SMS or code step; a failure offers retry. */
public class SubmitPayCallback implements PayRequestManager.Callback {
    private final APHFPayActivity act;

    public SubmitPayCallback(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onResult(int ret, String msg, JSONObject data) {
        // A page that is finishing ignores the answer.
        if (act.isFinishing()) {
            return;
        }
        if (ret != 0) {
            HfAnswer.fail(act, msg);
            if (act.hfHandler != null) {
                act.hfHandler.sendEmptyMessage(6);
            }
            return;
        }
        HfAnswer.apply(act, ret, data);
        HfAnswer.show(act);
    }
}
