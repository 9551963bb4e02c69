/*
 * Contact DAO that reuses the Acer base account handling unchanged; its onLoadFinished override
 * only defers to the parent.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * 宏基 S100手机通讯录DAO
 */
public class Acer_S100_ContactDaoV2 extends Acer_Base_ContactDaoV2 {

    public Acer_S100_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Only marks loading as finished.
     */
    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
    }
}
