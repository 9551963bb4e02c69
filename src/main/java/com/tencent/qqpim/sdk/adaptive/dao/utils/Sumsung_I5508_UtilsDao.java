/*
 * Returns an intent for the default contacts list on this model, using LIST_DEFAULT.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

/**
 * Sumsung i5508
 */
public class Sumsung_I5508_UtilsDao extends BaseUtilsDao{

	public Sumsung_I5508_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public Intent getContactsIntent() {
		// A fresh intent is built per call with only its action filled in.
		Intent i = new Intent();
		i.setAction("com.android.contacts.action.LIST_DEFAULT");
		return i;
	}
	
}
