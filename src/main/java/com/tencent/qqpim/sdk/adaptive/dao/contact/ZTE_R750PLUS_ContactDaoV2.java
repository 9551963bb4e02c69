/*
 * Reads contacts for one device model from raw contacts with deleted = 0 and mode_id = 0, plus the
 * inherited exclusion clause, on top of the SIM-account base class. queryNumber and
 * getAllEntityIds both use this selection and fall back to their inherited versions when no row
 * matches. getAllEntityIds also runs the group check afterwards.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * adaptive for ZTE R750 PLUS
 */
public class ZTE_R750PLUS_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
	
	private static final String TAG = "ZTE_R750PLUS_ContactDaoV2";
	
	public ZTE_R750PLUS_ContactDaoV2(Context mContext) {
		super(mContext);
	}
	
	@Override
	public Cursor queryNumber() {
		Cursor cursor = null;
    	try {
    		String filterStr = getExcludeSqlString();
    		cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
    				"(" + RawContacts.DELETED + " = 0 AND " + "mode_id" + " = 0)" + filterStr, null, null);
    	} catch (Throwable e) {
    		Plog.e(TAG, "queryNumber Throwable " + e.getMessage());
    	}
		// An empty cursor is closed and a null one is skipped. Either way, super.queryNumber()
		// answers instead.
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else if (cursor != null) {
			cursor.close();
		}

		return super.queryNumber();
	}
	
	@Override
	public void getAllEntityIds(ArrayList arrayList) {
		Cursor cursor = null;
		try {
			String filterStr = getExcludeSqlString();
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, "("
							+ RawContacts.DELETED + " = 0 AND " + "mode_id" + " = 0)" + filterStr,
							null, null);

			if (cursor != null && cursor.moveToFirst()) {
				// get the first id at the first column
				int columnIndex = 0;
				while (!cursor.isAfterLast()) {
					// get all person id from the person-database
					String id = cursor.getString(columnIndex);
					arrayList.add(id);
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIds(arrayList);
			}
			// The group check runs after the id list is filled, on both the direct path and the
			// fallback path. It is skipped if anything before it throws, because the catch only
			// logs.
			contactGroupHelper.checkGroups();
		} catch (Throwable e) {
			Plog.e(TAG, "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
}
