/*
 * Limits contact reads for a family of devices to raw contacts with deleted = 0 and mode_id = 0,
 * plus the inherited exclusion clause. queryNumber filters both columns in SQL, while
 * getAllEntityIds filters mode_id row by row. Each falls back to its inherited version when its
 * query returns no rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * adaptive for ZTE devices
 */
public class ZTE_Base_ContactDaoV2 extends SYSContactDaoV2 {

	public ZTE_Base_ContactDaoV2(Context mContext) {
		super(mContext);
	}

	@Override
	public Cursor queryNumber() {
		Cursor cursor = null;
        try {
        	String filterStr = getExcludeSqlString();
            // Both placeholders are bound to "0", so the selection reads deleted = 0 AND mode_id =
            // 0.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
            		new String[]{RawContacts._ID},
                    "(" + RawContacts.DELETED + "=?" + " AND " + "mode_id" + "=?)" + filterStr ,
                    new String[] { String.valueOf(0), String.valueOf(0) }, null);
        } catch (Throwable e) {
        	Plog.e("ZTE_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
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
					new String[] { RawContacts._ID, "mode_id" }, "(" + RawContacts.DELETED + "=?)" + filterStr,
					new String[] {String.valueOf(0)}, null);

			// Only deleted = 0 is filtered in SQL here. mode_id is read from column 1, and rows
			// with a non-zero value are skipped. super runs only when the query returns no rows at
			// all, so if every row has mode_id 2, the list stays unchanged.
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// get all person id from the person-database
					if (cursor.getInt(1) == 0) {
						String id = cursor.getString(0);
						arrayList.add(id);
					}
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIds(arrayList);
			}
		} catch (Throwable e) {
			Plog.e("ZTE_Base_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
