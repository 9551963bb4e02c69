/*
 * Back control of the bank choice. It reports a "back" action and finishes with RESULT_CANCELED
 * and no data, so the caller gets neither bank_name nor bank_info.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The back text of the bank choice: ends it without a bank.
 */
public class BackClickListener2 implements View.OnClickListener {
    private final TenpayPluginSelectBankActivity activity;

    public BackClickListener2(TenpayPluginSelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportAction("back");
        activity.setResult(TenpayPluginSelectBankActivity.RESULT_CANCELED);
        activity.finish();
    }
}
