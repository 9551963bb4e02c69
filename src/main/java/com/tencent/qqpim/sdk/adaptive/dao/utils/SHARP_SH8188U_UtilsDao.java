/*
 * Replaces the inherited contacts intent on this model with one carrying the LIST_DEFAULT action.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

/**
 * sharp SH8188U
 */
public class SHARP_SH8188U_UtilsDao extends BaseUtilsDao {

    public SHARP_SH8188U_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public Intent getContactsIntent() {
        // A new intent is built on each call, carrying just the action.
        Intent i = new Intent();
        i.setAction("com.android.contacts.action.LIST_DEFAULT");
        return i;
    }

}
