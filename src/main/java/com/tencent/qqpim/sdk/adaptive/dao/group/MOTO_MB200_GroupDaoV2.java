/*
 * Lists only undeleted groups and writes new ones under a fixed account with both SHOULD_SYNC and
 * DIRTY at 0.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class MOTO_MB200_GroupDaoV2 extends ContactGroupDao {
	
	public MOTO_MB200_GroupDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public Cursor queryGroups() {
		return contentResolver.query( ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID , ContactsContract.Groups.TITLE},
				ContactsContract.Groups.DELETED + "=?",	new String[]{"0"}, null);
	}
	
	/**
	 * DIRTY of 0 means the row is not flagged as changed locally, so a sync adapter has nothing
	 * pending for it.
	 */
	@Override
	public void fillValues(ContentValues values) {
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "Contacts");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");
		values.put(ContactsContract.Groups.SHOULD_SYNC, 0);
		values.put(ContactsContract.Groups.DIRTY, 0);
	}
}
