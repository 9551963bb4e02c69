/*
 * Provides the contacts-list intent for this model, built on the LIST_DEFAULT action.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

/**
 * PHILIPS w632
 */
public class PHILIPS_W632_UtilsDao extends BaseUtilsDao{

	public PHILIPS_W632_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public Intent getContactsIntent() {
		// Only the action is set, so any activity that declares it can handle the intent.
		Intent intent = new Intent();
		intent.setAction("com.android.contacts.action.LIST_DEFAULT");
        return intent;
	}
}
