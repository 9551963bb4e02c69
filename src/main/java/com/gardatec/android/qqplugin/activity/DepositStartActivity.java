/*
 * Sets up the step base class for moving money into the balance. Unlike the other pay steps, it
 * uses the TRANSFER service, with command 2 and the banks_info and charge_limit extra keys.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.TransferServiceIds;

/**
 * Moves money from a bound card into the balance (banks_info, charge_limit); the pay server decides.
 */
public class DepositStartActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "转入";
    }

    @Override
    protected String stepService() {
        return TransferServiceIds.TRANSFER;
    }

    @Override
    protected int stepCommand() {
        return 2;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "banks_info", "charge_limit" };
    }
}
