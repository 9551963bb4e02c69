/*
 * Combines the inherited query, which lists only undeleted groups, with account fields that bind
 * new groups to a fixed local phone account with syncing off.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

public class Acer_S100_GrouptDaoV2 extends Base_GrouptDaoV2{

	public Acer_S100_GrouptDaoV2(Context context) {
		super(context);
	}


	@Override
	public void fillValues(ContentValues values) {
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "Phone");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.android.acersync");
		values.put(ContactsContract.Groups.SHOULD_SYNC, 0);
	}
	
}
