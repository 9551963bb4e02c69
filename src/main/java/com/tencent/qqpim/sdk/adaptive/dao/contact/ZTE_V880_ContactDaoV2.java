/*
 * Reads contacts for one device model with the selection deleted = 0 AND mode_id <> 1. That
 * selection comes from the overridable getDeletedFilter(), followed by the inherited exclusion
 * clause. queryNumber returns the matching set or falls back to the inherited query.
 * getAllEntityIds narrows the rows further in Java. handleGroups only calls
 * contactGroupHelper.checkGroups().
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * adaptive for ZTE V880
 */
public class ZTE_V880_ContactDaoV2 extends SYSContactDaoV2 {
	private static final String TAG = "ZTE_v880_ContactDaoV2";
	public ZTE_V880_ContactDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    public Cursor queryNumber() {
        Cursor cursor = null;
        try {
        	String filterStr = getExcludeSqlString();
        	cursor = contentResolver.query(RawContacts.CONTENT_URI,
        			new String[] { RawContacts._ID }, "("
        			+ getDeletedFilter() + ")" + filterStr,
        			null, null);
        } catch (Throwable e) {
            Plog.e("ZTE_V880_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        } else if (cursor != null) {
            cursor.close();
        }

        return super.queryNumber();
    }
    
    /**
     * A subclass can override this to change the selection used by both queryNumber and
     * getAllEntityIds. The callers wrap the result in parentheses.
     */
    protected String getDeletedFilter() {
    	return RawContacts.DELETED + " = 0 AND " + "mode_id" + " <> 1";
    }
    
    @Override
    public void handleGroups(){
		contactGroupHelper.checkGroups();
	}
    
	@Override
	public void getAllEntityIds(ArrayList arrayList) {
		Cursor cursor = null;
		try {
			String filterStr = getExcludeSqlString();
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID, "mode_id" }, "("
							+ getDeletedFilter() + ")" + filterStr,
							null, null);

			// SQL admits any mode_id except 1, but only rows with mode_id 0 are added. For
			// example, a row with mode_id 2 counts for queryNumber but is left out of the id list.
			// super runs only when no row matches at all.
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
			Plog.e(TAG, "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
