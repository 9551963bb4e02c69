/*
 * Sets up the step base class for binding a bank card. It supplies the step's title, the PAY
 * service, command 3, and the extra keys the step lists, including prefillUserInfo and bank_info.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.PayServiceIds;

/**
 * Binds a bank card to the wallet; the pay server checks the card and the holder.
 */
public class BindBankActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "添加银行卡";
    }

    @Override
    protected String stepService() {
        return PayServiceIds.PAY;
    }

    @Override
    protected int stepCommand() {
        return 3;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "bargainor_id", "prefillUserInfo", "bank_info", "extra_data" };
    }
}
