/*
 * Sets up the step base class for grabbing a merchant's red packet. Like GrapHbActivity, it uses
 * the HB service with no pay password and the same extra keys, but with command 41.
 */
package com.gardatec.android.qqplugin.activity;

import com.gardatec.android.qqplugin.net.HbServiceIds;

/**
 * Grabs a merchant's red packet (listid); the pay server decides what it holds.
 */
public class GrapMchHbActivity extends TenpayStepActivity {
    @Override
    protected String stepTitle() {
        return "拆商户红包";
    }

    @Override
    protected String stepService() {
        return HbServiceIds.HB;
    }

    @Override
    protected int stepCommand() {
        return 41;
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
