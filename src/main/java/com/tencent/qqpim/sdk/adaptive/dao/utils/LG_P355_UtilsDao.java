/*
 * Returns the intent that opens the default contacts list on this model.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

/**
 * lg P355
 */
public class LG_P355_UtilsDao extends BaseUtilsDao{

	public LG_P355_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public Intent getContactsIntent() {
		// The LIST_DEFAULT action replaces the inherited intent; nothing else is set.
		Intent intent = new Intent();
		intent.setAction("com.android.contacts.action.LIST_DEFAULT");
        return intent;
	}
}
