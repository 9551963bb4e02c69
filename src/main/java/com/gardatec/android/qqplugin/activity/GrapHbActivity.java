/*
 * Sets up the step base class for grabbing a red packet. It uses the HB service and command 1 with
 * no pay password, and lists the packet and group extra keys.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.HbServiceIds;

/**
 * Grabs a red packet (listid); the pay server decides what it holds.
 */
public class GrapHbActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "拆红包";
    }

    @Override
    protected String stepService() {
        return HbServiceIds.HB;
    }

    @Override
    protected int stepCommand() {
        return 1;
    }

    @Override
    protected boolean needsPassword() {
        return false;
    }

    @Override
    protected String[] stepExtras() {
        return new String[] { "listid", "groupid", "grouptype", "groupuin", "name", "authkey", "channel" };
    }
}
