/*
 * Selects raw contact ids that are neither deleted nor SIM contacts, with an is_sim_contact = 0
 * test built into the SQL, and uses the inherited queries when that yields no rows.
 * getAllEntityIds fills the caller's list and then calls onLoadFinished. queryNumber returns an
 * open cursor over the same selection.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_W713_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
	
	private final static String LOG_TAG = "KUPAI_W713_ContactDaoV2";

	public KUPAI_W713_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public void getAllEntityIds(ArrayList entityList) {
		// 仅仅获取非SIM联系人
		Cursor cursor = null;
		try {
			String gid = getExcludeSqlString();
			// No arguments are bound because both conditions are literals, giving (deleted = 0 AND
			// is_sim_contact = 0) followed by whatever getExcludeSqlString adds.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, 
				new String[] { ContactsContract.RawContacts._ID },
				new StringBuilder("(").append(ContactsContract.RawContacts.DELETED).append(" = 0 ").append(
				"AND ").append("is_sim_contact").append(" = 0)").append(gid).toString(),
				null, null);
			
			// Ids come from column 0, the only projected column, and are appended after anything
			// already in the list.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					entityList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				// 如果上面没获取到则执行父类方法
				super.getAllEntityIds(entityList);
			}
			
			// Reached after either branch; an exception from the query or from the inherited
			// lookup skips it and is only logged.
			onLoadFinished();			
			
		} catch (Throwable t) {
			Plog.e(LOG_TAG, "getAllEntityId Throwable " + t.getMessage());		
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}
	
	@Override
	public Cursor queryNumber() {
		Cursor cursor = null;
		try {			
			String gid = getExcludeSqlString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, 
				new String[] { ContactsContract.RawContacts._ID },
				new StringBuilder("(").append(ContactsContract.RawContacts.DELETED).append(" = 0 ").append(
				"AND ").append("is_sim_contact").append(" = 0)").append(gid).toString(),
				null, null);
			
		} catch (Throwable t) {
			Plog.e(LOG_TAG, "queryNumber Throwable " + t.getMessage());		
		}
		// On success the cursor is left open on its first row for the caller to close; an empty
		// cursor is closed here before the fallback runs.
		if (cursor != null && cursor.moveToFirst()) {
			// 正常联系人查询到才返回
			return cursor;
		} else {
			// 如果上面没获取到则执行父类方法
			if (cursor != null)
				cursor.close();
			return super.queryNumber();
		}		
	}

}
