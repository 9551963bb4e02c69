/*
 * Supplies the superclass step flow with a title, the PAY service, command 10 and the extra_data
 * key. Like the reset step, it returns false from needsPassword.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.PayServiceIds;

/**
 * The pay password settings, as the pay server lists them.
 */
public class PsdMgrActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "密码管理";
    }

    @Override
    protected String stepService() {
        return PayServiceIds.PAY;
    }

    @Override
    protected int stepCommand() {
        return 10;
    }

    @Override
    protected boolean needsPassword() {
        return false;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "extra_data" };
    }
}
