/*
 * Device authorisation step: command 9 on the pay service, sending only extra_data together with
 * the encrypted pay password required by default.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.PayServiceIds;

/**
 * Authorises a wearable device to pay with the payment code; the pay server decides.
 */
public class WearVerifyActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "设备授权";
    }

    @Override
    protected String stepService() {
        return PayServiceIds.PAY;
    }

    @Override
    protected int stepCommand() {
        return 9;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "extra_data" };
    }
}
