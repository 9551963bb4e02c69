/*
 * Supplies the superclass step flow with a title, the PAY service, command 8, needsPassword false
 * and the pass_flag and extra_data keys. The payment-success page starts it with forget_pass and
 * uin extras and request code 100.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.PayServiceIds;

/**
 * Starts finding back a forgotten pay password; the pay server checks the holder.
 */
public class ResetPassBridgeActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "找回支付密码";
    }

    @Override
    protected String stepService() {
        return PayServiceIds.PAY;
    }

    @Override
    protected int stepCommand() {
        return 8;
    }

    @Override
    protected boolean needsPassword() {
        return false;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "pass_flag", "extra_data" };
    }
}
