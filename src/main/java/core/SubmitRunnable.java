/*
 * A runnable that, if the card page is still open, queries the result of the current
 * AccountSession order and passes the answer to a new PayCallback.
 */
package core;

import com.pay.ui.channel.APMCardInputActivity;

/** Asks the pay server again about the prepaid-card order. */
public class SubmitRunnable implements Runnable {
    private final APMCardInputActivity act;

    public SubmitRunnable(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        if (!act.isFinishing()) {
            PayRequestManager.getInstance().queryPayResult(AccountSession.getOrderNo(), new PayCallback(act));
        }
    }
}
