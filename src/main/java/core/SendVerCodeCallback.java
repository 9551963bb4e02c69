/*
 * Handles the answer to a request for a verification code SMS. Success does nothing more; a
 * failure ends the running countdown early and posts message 3 to the page's handler.
 */
package core;

import org.json.JSONObject;

import com.pay.ui.channel.APHFPayActivity;

/** The code SMS was requested; a failure stops the countdown and says so (message 3). */
public class SendVerCodeCallback implements PayRequestManager.Callback {
    private final APHFPayActivity act;

    public SendVerCodeCallback(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onResult(int ret, String msg, JSONObject data) {
        if (act.isFinishing() || ret == 0) {
            return;
        }
        if (APHFPayActivity.getCountDownTimer(act) != null) {
            APHFPayActivity.getCountDownTimer(act).cancel();
            // onFinish is called by hand because a cancelled CountDownTimer does not call it on
            // its own, and the page relies on it to end the countdown.
            APHFPayActivity.getCountDownTimer(act).onFinish();
        }
        if (act.hfHandler != null) {
            act.hfHandler.sendEmptyMessage(3);
        }
    }
}
