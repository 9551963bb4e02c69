/*
 * Supplies the account fields stamped onto each group row the base group DAO writes, binding
 * groups to a fixed local phone account.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class Acer_E400_GrouptDaoV2 extends ContactGroupDao {
	
	public Acer_E400_GrouptDaoV2(Context context) {
		super(context);
	}


	/**
	 * SHOULD_SYNC of 0 marks the group as not to be synced for that account.
	 */
	@Override
	public void fillValues(ContentValues values) {
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "Phone");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.android.acersync");
		values.put(ContactsContract.Groups.SHOULD_SYNC, 0);
	}
	
}
