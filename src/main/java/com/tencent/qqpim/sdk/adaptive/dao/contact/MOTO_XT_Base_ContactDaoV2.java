/*
 * Stores raw contacts in the "phone-contacts" account and reads back the undeleted rows of that
 * account name. Unlike the dirty-filtered variants, it takes every undeleted row. Both reads fall
 * back to the inherited queries when the account query is empty.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT_Base_ContactDaoV2 extends SYSContactDaoV2 {
	public MOTO_XT_Base_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public ContentProviderOperation.Builder applyAccountValues(ContentProviderOperation.Builder builder) {
		// Name and type are written together, and the name matches the selection argument used by
		// both reads below.
		return builder.withValue(RawContacts.ACCOUNT_NAME, "phone-contacts").withValue(RawContacts.ACCOUNT_TYPE, "com.contacts.phone");
	}

	@Override
	public void getAllEntityIds(ArrayList entityIds) {
		Cursor cursor = null;
		try {
            String excludeSqlString = getExcludeSqlString();
			String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " = ? )"
                    + excludeSqlString;
			String[] selectionArgs = new String[]{"phone-contacts"};
			String sortOrder = null;
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, selectionArgs, sortOrder);
			// The inherited lookup is used only when this account has no undeleted rows at all.
			if (cursor != null && cursor.moveToFirst()) {
				for (; !cursor.isAfterLast(); cursor.moveToNext()) {
					entityIds.add(cursor.getString(0));
				}
			} else {
				super.getAllEntityIds(entityIds);
			}
		} catch (Throwable e) {
			// Exceptions, including any from the inherited lookup, are logged and swallowed here.
			Plog.e("MOTO_XT_Base_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public Cursor queryNumber() {
		Cursor cursor = null;
		try {
            String excludeSqlString = getExcludeSqlString();
			String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " = ? )"
                    + excludeSqlString;
			String[] selectionArgs = new String[]{"phone-contacts"};
			String sortOrder = null;
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, selectionArgs, sortOrder);
		} catch (Throwable e) {
			Plog.e("MOTO_XT_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// The returned cursor stays open on its first row for the caller to close. An empty result
		// is closed before delegating.
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;  // 直接返回
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return super.queryNumber();
		}
	}
}
