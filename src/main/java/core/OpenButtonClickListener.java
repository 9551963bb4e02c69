/*
 * Hands the tap to the list activity's static prepareDoPay3, together with the activity this
 * listener was built with.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyListNumActivity;

/**
 * The button of the month list: the chosen months go on to the channel choice.
 */
public class OpenButtonClickListener implements View.OnClickListener {
    private final APBuyListNumActivity activity;

    public OpenButtonClickListener(APBuyListNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        APBuyListNumActivity.prepareDoPay3(activity);
    }
}
