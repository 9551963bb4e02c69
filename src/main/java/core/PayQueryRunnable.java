/*
 * Skips the query once the activity is finishing, so a query posted before the page closed does
 * nothing.
 */
package core;

import com.pay.ui.channel.APHFPayActivity;

/** Posted half a second late: asks the server about the phone-bill order again. */
public class PayQueryRunnable implements Runnable {
    private final APHFPayActivity act;

    public PayQueryRunnable(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        if (!act.isFinishing()) {
            APHFPayActivity.queryPayment(act);
        }
    }
}
