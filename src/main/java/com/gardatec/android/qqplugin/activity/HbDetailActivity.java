/*
 * Sets up the step base class for a red packet's details. It uses the HB service and command 5
 * with no pay password, and the listid, groupid and name extra keys.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.HbServiceIds;

/**
 * Shows the details of a red packet (listid) as the pay server gives them.
 */
public class HbDetailActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "红包详情";
    }

    @Override
    protected String stepService() {
        return HbServiceIds.HB;
    }

    @Override
    protected int stepCommand() {
        return 5;
    }

    @Override
    protected boolean needsPassword() {
        return false;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "listid", "groupid", "name" };
    }
}
