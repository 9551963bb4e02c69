/*
 * Supplies the superclass step flow with its hooks: a title, the PAY service, command 5 and the
 * single extra key extra_data. This class adds no behaviour of its own.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.PayServiceIds;

/**
 * Checks the pay password for a page of the wallet; the pay server checks it.
 */
public class PassVerifyActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "验证支付密码";
    }

    @Override
    protected String stepService() {
        return PayServiceIds.PAY;
    }

    @Override
    protected int stepCommand() {
        return 5;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "extra_data" };
    }
}
