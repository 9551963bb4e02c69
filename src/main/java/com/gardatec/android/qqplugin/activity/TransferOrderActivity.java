/*
 * Transfer step: sends command 3 to the transfer service with only the extra_data extra, plus the
 * encrypted pay password that the base class requires by default.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.TransferServiceIds;

/**
 * Pays a transfer to another account (extra_data); the pay server decides.
 */
public class TransferOrderActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "转账";
    }

    @Override
    protected String stepService() {
        return TransferServiceIds.TRANSFER;
    }

    @Override
    protected int stepCommand() {
        return 3;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "extra_data" };
    }
}
