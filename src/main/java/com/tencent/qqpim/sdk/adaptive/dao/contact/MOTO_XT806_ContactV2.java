/*
 * Lists and counts undeleted raw contacts that either have no account name or are outside the
 * g-contacts and c-contacts accounts, falling back to the base queries when nothing matches.
 * Listing the ids also calls ContactGroupHelper.createGroup.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT806_ContactV2 extends SYSContactDaoV2 {
	public MOTO_XT806_ContactV2(Context context) {
		super(context);
	}

	@Override
	public void getAllEntityIds(ArrayList out) {
		Cursor cursor = null;
		try {

			String selection = getExcludeSqlString();
			// The explicit IS NULL branch keeps account-less rows that the <> tests alone would
			// drop. For example, a row with account_name NULL passes, while one in g-contacts does
			// not.
			selection = "("
					+ RawContacts.DELETED
					+ " = 0 AND ("
					+ RawContacts.ACCOUNT_NAME
					+ " is null or ("
					+ RawContacts.ACCOUNT_NAME
					+ " <> 'g-contacts' AND "
					+ RawContacts.ACCOUNT_NAME
					+ " <> 'c-contacts')))" + selection;
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id" },
					selection,
					null, null);

			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					out.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIds(out);
			}
			// Runs after either the filtered or the base listing, but is skipped when the query
			// throws, since control jumps to the catch first.
			ContactGroupHelper.createGroup(); // 创建组

		} catch (Throwable e) {
			// Failures here are logged at info level and swallowed; the cursor is closed in
			// finally.
			Plog.i("MOTO_XT806_ContactV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	@Override
	public Cursor queryNumber() {
		Cursor result = null;

		try {

			String selection = getExcludeSqlString();
			selection = "(" + RawContacts.DELETED + " = 0"
					+ " AND (" + RawContacts.ACCOUNT_NAME + " is null"
					+ " or (" + RawContacts.ACCOUNT_NAME + " <> 'g-contacts'"
					+ " AND " + RawContacts.ACCOUNT_NAME + " <> 'c-contacts')))"
					+ selection;
			result = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { Phone._ID },
					selection,
					null,
					null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT806_ContactV2", "queryNumber Throwable " + e.getMessage());
		}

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
