/*
 * Supplies the intent that opens the contacts list on this device, using the LIST_CONTACTS action
 * instead of the inherited one.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.adaptive.base.BaseUtilsDao;

public class DEC_SX30_UtilsDaoV2 extends BaseUtilsDao{

	public DEC_SX30_UtilsDaoV2(Context ctx) {
		super(ctx);
	}
	 
	@Override
	public Intent getContactsIntent() {
		// Only the action is set; the system picks whichever activity handles it.
		Intent i = new Intent();
		i.setAction("com.android.contacts.action.LIST_CONTACTS");
		return i;
	}
	
	
}
