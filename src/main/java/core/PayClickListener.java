/*
 * Serves two screens with one listener type. Each constructor captures its activity in a Runnable,
 * and onClick just runs it.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APMCardInputActivity;
import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * The pay button: the quantity goes on to the channel choice; the prepaid card goes to the pay
 * server.
 */
public class PayClickListener implements View.OnClickListener {
    private final Runnable pay;

    public PayClickListener(final APBuyInputNumActivity activity) {
        pay = new Runnable() {
            @Override
            public void run() {
                // When checkInput fails nothing happens, and the quantity screen stays as it is.
                if (activity.checkInput()) {
                    APBuyInputNumActivity.prepareDoPay(activity);
                }
            }
        };
    }

    public PayClickListener(final APMCardInputActivity activity) {
        pay = new Runnable() {
            @Override
            public void run() {
                // Submitting is left entirely to the card activity.
                activity.submit();
            }
        };
    }

    @Override
    public void onClick(View v) {
        pay.run();
    }
}
