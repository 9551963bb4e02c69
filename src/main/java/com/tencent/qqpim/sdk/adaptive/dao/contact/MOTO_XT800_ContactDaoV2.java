/*
 * Tags inserted raw contacts with the local-contacts account and counts undeleted raw contacts
 * outside the g-contacts and c-contacts accounts. It falls back to the base count when that query
 * is empty or throws.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * Dao for handling contacts with Moto Xt800.
 * 
 * ACCOUNT_NAME need to be "local-contacts".
 * 
 */
public class MOTO_XT800_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

	public MOTO_XT800_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public ContentProviderOperation.Builder applyAccountValues(
			ContentProviderOperation.Builder builder) {
		return builder.withValue(RawContacts.ACCOUNT_NAME, "local-contacts")
				.withValue(RawContacts.ACCOUNT_TYPE, "com.local.contacts");
	}

	@Override
	public Cursor queryNumber() {
		Cursor result = null;

		try {
			String selection = getExcludeSqlString();
			// SQL <> is not true for NULL, so rows with no account name are left out here, unlike
			// the null-inclusive filter used for XT806.
			selection = "(" + RawContacts.DELETED + " = 0"
					+ " AND " + RawContacts.ACCOUNT_NAME + " <> 'g-contacts'"
					+ " AND " + RawContacts.ACCOUNT_NAME + " <> 'c-contacts')"
					+ selection;
			result = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
					android.provider.ContactsContract.CommonDataKinds.Phone._ID }, selection,
					null, null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT800_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}

		// The returned cursor is already on its first row; an empty one is closed first.
		if (result != null && result.moveToFirst()) {
			return result;
		} else {
			if (result != null) {
				result.close();
			}

		}

		return super.queryNumber();
	}
}
