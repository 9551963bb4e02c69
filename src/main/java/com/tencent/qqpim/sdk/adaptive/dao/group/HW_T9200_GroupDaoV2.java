/*
 * Lists only groups that are not deleted and belong to the account named "Phone", selecting just
 * the ID and title.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HW_T9200_GroupDaoV2 extends ContactGroupDao {
	
	public HW_T9200_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Selection args bind by position, "0" to DELETED and "Phone" to ACCOUNT_NAME; no sort order
	 * is given.
	 */
	@Override
	public Cursor queryGroups() {
		return contentResolver.query( ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID , ContactsContract.Groups.TITLE},
                				ContactsContract.Groups.DELETED + "=? AND " + ContactsContract.Groups.ACCOUNT_NAME+ "=?",
                				new String[]{"0" , "Phone"}, null);
	}

}
