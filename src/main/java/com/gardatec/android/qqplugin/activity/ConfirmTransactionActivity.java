/*
 * Sets up the step base class for confirming a payment: its title, the PAY service, command 1, and
 * the token_id, app_info and extra_data extra keys.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.PayServiceIds;

/**
 * Confirms a payment started from a QR code or another app (token_id); the pay server decides.
 */
public class ConfirmTransactionActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "确认交易";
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
        return new String[] { "token_id", "app_info", "extra_data" };
    }
}
