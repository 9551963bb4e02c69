/*
 * Writes new group rows under a fixed account name and type; the query and the title handling are
 * inherited unchanged from the base DAO.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class LG_P690_GroupDaoV2 extends ContactGroupDao {
	
	public LG_P690_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Also prints a line to standard output on every call.
	 */
	@Override
	public void fillValues(ContentValues values) {
		
		System.out.println("_________________pass+++__________________________");
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "LG PC Suite");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.mobileleader.sync");
	}
}
