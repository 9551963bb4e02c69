/*
 * Passes the held list activity to the static APBuyListNumActivity.prepareDoPay3 on each click;
 * the listener itself keeps no state.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyListNumActivity;

/**
 * The button of the month list: the chosen months go on to the channel choice.
 */
public class ContinueButtonClickListener implements View.OnClickListener {
    private final APBuyListNumActivity activity;

    public ContinueButtonClickListener(APBuyListNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        APBuyListNumActivity.prepareDoPay3(activity);
    }
}
