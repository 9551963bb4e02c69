/*
 * Supplies the superclass step flow with a title, the PAY service, command 1 and five extra keys.
 * Unlike the password-management and reset steps, it does not override needsPassword.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.PayServiceIds;

/**
 * Pays an order (token_id) with the pay password; the pay server decides.
 */
public class PayActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "支付";
    }

    @Override
    protected String stepService() {
        return PayServiceIds.PAY;
    }

    @Override
    protected int stepCommand() {
        return 1;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "token_id", "app_info", "subscribe_info", "bind_serial", "extra_data" };
    }
}
