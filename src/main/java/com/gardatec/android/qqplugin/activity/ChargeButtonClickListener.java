/*
 * Charge button of the balance page. Like the charge text and the deposit button, it only calls
 * requestChargeInfo on the activity.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The charge button: asks the pay server for the charge info, which leads to the deposit page.
 */
public class ChargeButtonClickListener implements View.OnClickListener {
    private final MyBalanceActivity activity;

    public ChargeButtonClickListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestChargeInfo();
    }
}
