/*
 * Selects live raw contacts whose account name is either null or neither g-contacts nor
 * c-contacts. One selection, built by getExcludedAccountsSelection, serves both the id listing and
 * the queryNumber cursor. The listing calls onLoadFinished once the ids are gathered, and both
 * methods turn to the superclass when their query has no rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_Base_ContactDaoV2 extends SYSContactDaoV2 {
	public KUPAI_Base_ContactDaoV2(Context ct){
		super(ct);
	}
	
	/**
	 * onLoadFinished runs after either branch, so it also follows the superclass listing. If a
	 * Throwable is thrown before that point, onLoadFinished is skipped and only the log entry
	 * remains.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public void getAllEntityIds(ArrayList sourceGroupIdsRef) {
		Cursor cur = null;
		try {
			String where = "(" + getExcludedAccountsSelection() + ")" +getExcludeSqlString();
			String finalWhereString = where + "";


			cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
						new String[] {ContactsContract.RawContacts._ID},
					finalWhereString, null, null);

			if (cur != null && cur.moveToFirst()) {
				while (!cur.isAfterLast()) {
					sourceGroupIdsRef.add(cur.getString(0));
					cur.moveToNext();
				}
			} else {
				super.getAllEntityIds(sourceGroupIdsRef);
			}
			onLoadFinished();

		} catch (Throwable e){

			Plog.e("KUPAI_Base_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}


	/**
	 * Returns the cursor on its first row, owned by the caller. A null, empty or failed query is
	 * closed if present and replaced by super.queryNumber().
	 */
	@Override
	public Cursor queryNumber() {
		Cursor cur = null;
		try {
			String where = "(" + getExcludedAccountsSelection() + ")" +getExcludeSqlString();
			String finalWhereString = where + "";


			cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] {ContactsContract.RawContacts._ID},
					finalWhereString, null, null);

		} catch (Throwable e){
			Plog.e("KUPAI_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}

		if (cur != null && cur.moveToFirst()) {
			return cur;
		} else {
			if (null != cur) {
				cur.close();
			}
			return super.queryNumber();
		}
	}

	/**
	 * The null test is needed because in SQL a null ACCOUNT_NAME makes both <> comparisons
	 * unknown, which would drop contacts without an account. For example, null and "Phone" are
	 * kept while "g-contacts" is excluded. Being protected, the method can be overridden to change
	 * the kept accounts.
	 */
	protected String getExcludedAccountsSelection() {
		return "deleted = 0 AND (" + ContactsContract.RawContacts.ACCOUNT_NAME
				+ " is null or (" + ContactsContract.RawContacts.ACCOUNT_NAME
				+ " <> 'g-contacts' AND "
				+ ContactsContract.RawContacts.ACCOUNT_NAME
				+ " <> 'c-contacts'))";
	}

}
