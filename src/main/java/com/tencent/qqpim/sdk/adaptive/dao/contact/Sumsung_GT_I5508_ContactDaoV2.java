/*
 * Changes contact lookup for one device model. queryNumber reads the ids of non-deleted raw
 * contacts with is_sim = 0, and falls back to the inherited query. compareLists is sent to
 * compareListsDirectly.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.List;

/**
 * adaptive for SAMSUNG GT I5508
 */
public class Sumsung_GT_I5508_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

	private static final String TAG = "Sumsung_GT_I5508_ContactDaoV2";
		
	public Sumsung_GT_I5508_ContactDaoV2(Context mContext) {
		super(mContext);
	}

	
	@Override
	public Cursor queryNumber() {
		Cursor cursor = null;
		try {
            String filterStr = getExcludeSqlString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] { RawContacts._ID },
                    "(" + RawContacts.DELETED + " = 0 AND is_sim = 0)"+filterStr, null, null);
        } catch (Throwable e) {
            Plog.e(TAG, "queryNumber Throwable " + e.getMessage());
        }
        // The cursor is returned already moved to its first row. A null cursor (the query threw)
        // or an empty one (closed here) sends the call to super.queryNumber() instead.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        } else if (cursor != null) {
            cursor.close();
        }

		
		return super.queryNumber();
	}
	
	@Override
	public boolean compareLists(List sameList, List updatedList, int[] resultFlag) {
		return compareListsDirectly(sameList, updatedList, resultFlag);
	}
	
}
