/*
 * Withdraw step: command 1 on the transfer service, sending banks_info, pass_flag and extra_data
 * when the intent holds them, plus the encrypted pay password.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.TransferServiceIds;

/**
 * Withdraws balance to a bound card (banks_info); the pay server decides.
 */
public class WithdrawActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "提现";
    }

    @Override
    protected String stepService() {
        return TransferServiceIds.TRANSFER;
    }

    @Override
    protected int stepCommand() {
        return 1;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "banks_info", "pass_flag", "extra_data" };
    }
}
