/*
 * Sets up the step base class for the red packet records. It uses the HB service and command 6
 * with no pay password, and only the tab_index extra key.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.HbServiceIds;

/**
 * Shows the account's red packet records as the pay server gives them.
 */
public class HbListActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "红包记录";
    }

    @Override
    protected String stepService() {
        return HbServiceIds.HB;
    }

    @Override
    protected int stepCommand() {
        return 6;
    }

    @Override
    protected boolean needsPassword() {
        return false;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "tab_index" };
    }
}
