/*
 * Charge text in the balance page's title. It triggers the same requestChargeInfo call as the
 * charge and deposit buttons.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The charge text of the balance page's title: asks for the charge info, like the charge button.
 */
public class ChargeTextClickListener implements View.OnClickListener {
    private final MyBalanceActivity activity;

    public ChargeTextClickListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestChargeInfo();
    }
}
