/*
 * Older-API contact writer that puts extra_group = 2 into the inherited values for inserts, and
 * reuses the same step for updates.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV1;

/**
 * HTC_G4手机通讯录DAO
 */
public class HTC_G4_ContactDaoV1 extends SYSContactDaoV1 {

    public HTC_G4_ContactDaoV1(Context context) {
        super(context);
    }

    @Override
    public void fillInsertValues() {
        values.put("extra_group", 2);
    }

    @Override
    public void fillUpdateValues() {
        fillInsertValues();
    }
}
