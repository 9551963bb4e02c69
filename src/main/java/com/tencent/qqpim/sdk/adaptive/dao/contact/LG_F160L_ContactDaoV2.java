/*
 * Restricts raw contact ids to non-deleted rows whose account name is "Phone", and reverts to the
 * inherited queries when none match. getAllEntityIds appends the ids to the caller's list and then
 * calls onLoadFinished, while queryNumber returns the matching rows as an open cursor.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 
 * LG F160L获取联系人使用account_name=Phone条件
 *
 */
public class LG_F160L_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
	
	private final static String LOG_TAG = "LG_F160L_ContactDaoV2";

	public LG_F160L_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public void getAllEntityIds(ArrayList entityList) {
		Cursor cursor = null;
		try {
			String gid = getExcludeSqlString();
			// "Phone" is bound to the ? placeholder, so the clause is (deleted = 0 AND
			// account_name = ?) followed by the extra filter from getExcludeSqlString, placed
			// outside the parentheses.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, 
				new String[] { ContactsContract.RawContacts._ID },
				new StringBuilder("(").append(ContactsContract.RawContacts.DELETED).append(" = 0 ").append(
				"AND ").append(ContactsContract.RawContacts.ACCOUNT_NAME).append(" = ?)").append(gid).toString(),
				new String[] { "Phone" }, null);
			// Ids are read from column 0, the only projected column, and appended in cursor order
			// after anything already in the list.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					entityList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				// 如果上面没获取到则执行父类方法
				super.getAllEntityIds(entityList);
			}
			
			// Not reached if the query or the inherited lookup throws; the catch only logs the
			// message.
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
				"AND ").append(ContactsContract.RawContacts.ACCOUNT_NAME).append(" = ?)").append(gid).toString(),
				new String[] { "Phone" }, null);
			
		} catch (Throwable t) {
			Plog.e(LOG_TAG, "queryNumber Throwable " + t.getMessage());		
		}
		// A null cursor from a failed query and an empty cursor both fall back; only a cursor with
		// at least one row is returned, already positioned on that row.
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
