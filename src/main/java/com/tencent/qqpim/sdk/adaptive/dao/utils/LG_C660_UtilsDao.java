/*
 * Gives the intent that opens the contacts list on this model, using the LIST_DEFAULT action.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

public class LG_C660_UtilsDao extends BaseUtilsDao{

	public LG_C660_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public Intent getContactsIntent() {
		// Only the action is filled in; no component or data is set.
		Intent intent = new Intent();
        intent.setAction("com.android.contacts.action.LIST_DEFAULT");
        return intent;
	}
}
