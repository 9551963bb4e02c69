/*
 * Changes only the account fields for new groups, writing a fixed account name and type; queries
 * and title handling stay as in the base DAO.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HTC_Wildfire_GroupDaoV2 extends ContactGroupDao {
	
	public HTC_Wildfire_GroupDaoV2(Context context) {
		super(context);
	}
	

	@Override
	public void fillValues(ContentValues values) {
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "pcsc");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
	}
	
}
