/*
 * Click handler whose one action is the activity's requestSkeyState; the click itself starts no
 * screen.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The withdraw button: checks the session key with the pay server, which leads to the withdraw
 * page.
 */
public class WithdrawClickListener implements View.OnClickListener {
    private final MyBalanceActivity activity;

    public WithdrawClickListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSkeyState();
    }
}
