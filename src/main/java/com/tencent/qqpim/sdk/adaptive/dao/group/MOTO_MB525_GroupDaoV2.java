/*
 * Lists only undeleted groups and writes new ones under a fixed account with SHOULD_SYNC and DIRTY
 * both 1, plus a fixed tag in the sync3 column.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class MOTO_MB525_GroupDaoV2 extends ContactGroupDao {
	
	public MOTO_MB525_GroupDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public Cursor queryGroups() {
		return contentResolver.query( ContactsContract.Groups.CONTENT_URI, 
						new String[]{ContactsContract.Groups._ID , ContactsContract.Groups.TITLE},
						ContactsContract.Groups.DELETED + "=?", new String[]{"0"}, null);
	}
	
	/**
	 * DIRTY of 1 flags the row as changed locally, so a sync adapter treats it as pending; sync3
	 * is a spare column for the adapter's own use.
	 */
	@Override
	public void fillValues(ContentValues values) {
			values.put(ContactsContract.Groups.ACCOUNT_NAME, "Contacts");
			values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");
			values.put(ContactsContract.Groups.SHOULD_SYNC, 1);
			values.put(ContactsContract.Groups.DIRTY, 1);
			values.put("sync3", "blur");
	}
}
