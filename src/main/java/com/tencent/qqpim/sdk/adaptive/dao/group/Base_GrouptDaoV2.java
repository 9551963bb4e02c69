/*
 * Replaces the group query so that only groups not flagged as deleted are listed, returning each
 * row's ID and title; device classes extend it to reuse that query.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class Base_GrouptDaoV2 extends ContactGroupDao {
	
	public Base_GrouptDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * The DELETED=? selection bound to "0" leaves out rows marked deleted; no sort order is
	 * passed, so rows come in whatever order the provider returns.
	 */
	@Override
	public Cursor queryGroups() {
		return contentResolver.query( ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID , ContactsContract.Groups.TITLE},
				ContactsContract.Groups.DELETED + "=?", new String[]{"0"}, null);
	}
}
