/*
 * Deposit button of the balance page. It calls requestChargeInfo, like both charge controls.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The deposit button: asks the pay server for the charge info, which leads to the deposit page.
 */
public class DepositClickListener implements View.OnClickListener {
    private final MyBalanceActivity activity;

    public DepositClickListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestChargeInfo();
    }
}
