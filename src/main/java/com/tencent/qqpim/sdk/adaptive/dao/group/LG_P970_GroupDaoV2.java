/*
 * Stamps each new group row with a fixed account name and type, leaving SHOULD_SYNC unset and the
 * query and titles to the base DAO.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class LG_P970_GroupDaoV2 extends ContactGroupDao {
	
	public LG_P970_GroupDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public void fillValues(ContentValues values) {
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "LG PC Suite");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.mobileleader.sync");
	}
}
