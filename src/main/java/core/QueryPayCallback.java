/*
 * Handles the answer to a repeated phone-bill order query: on ret 0 it applies and shows the
 * answer through HfAnswer, the same as a fresh submit, and otherwise it posts message 2 to the
 * page's handler.
 */
package core;

import org.json.JSONObject;

import com.pay.ui.channel.APHFPayActivity;

/** The order queried again: same as a fresh submit, a failure only drops the progress dialog. */
public class QueryPayCallback implements PayRequestManager.Callback {
    private final APHFPayActivity act;

    public QueryPayCallback(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onResult(int ret, String msg, JSONObject data) {
        // Nothing is done once the page is finishing or has no handler, since the answer would
        // have nowhere to go.
        if (act.isFinishing() || act.hfHandler == null) {
            return;
        }
        if (ret != 0) {
            act.hfHandler.sendEmptyMessage(2);
            return;
        }
        HfAnswer.apply(act, ret, data);
        HfAnswer.show(act);
    }
}
