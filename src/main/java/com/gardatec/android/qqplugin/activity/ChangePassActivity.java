/*
 * Sets up the step base class for changing the pay password: its title, the PAY service, command
 * 4, and the pass_flag and timestamp_old extra keys.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.PayServiceIds;

/**
 * Changes the pay password; the pay server checks the old one.
 */
public class ChangePassActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "修改支付密码";
    }

    @Override
    protected String stepService() {
        return PayServiceIds.PAY;
    }

    @Override
    protected int stepCommand() {
        return 4;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "pass_flag", "timestamp_old" };
    }
}
