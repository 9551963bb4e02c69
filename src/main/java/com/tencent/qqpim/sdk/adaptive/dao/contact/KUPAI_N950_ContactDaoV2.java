/*
 * Narrows a contact store's raw contacts to non-deleted rows whose account name is
 * "local-contacts", and falls back to the inherited queries when that filter yields nothing.
 * getAllEntityIds collects the row ids into the caller's list and then signals completion through
 * onLoadFinished. queryNumber hands back an open cursor over the same rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_N950_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
	
	private final static String LOG_TAG = "KUPAI_N950_ContactDaoV2";

	public KUPAI_N950_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public void getAllEntityIds(ArrayList entityList) {
		// KUPAI N950 手机联系人都属于account_name：local-contacts
		Cursor cursor = null;
		try
		{
			// The extra condition from getExcludeSqlString is appended after the closing
			// parenthesis, so the deleted and account tests stay one group; with "local-contacts"
			// bound to ?, the base clause reads (deleted = 0 AND account_name = ?).
			String gid = getExcludeSqlString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, 
				new String[] { ContactsContract.RawContacts._ID },
				"(" + ContactsContract.RawContacts.DELETED + " = 0 " +
				"AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = ?)" + gid, 
				new String[] { "local-contacts" }, null);
			
			// A null cursor and an empty result both go to the inherited lookup, so a device that
			// stores contacts under another account name still gets ids.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					entityList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				// 如果上面没获取到则执行父类方法
				super.getAllEntityIds(entityList);
			}
			
			// Runs after either branch, but is skipped when the query or the inherited lookup
			// throws, since the catch only logs.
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
		try
		{
			String gid = getExcludeSqlString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, 
				new String[] { ContactsContract.RawContacts._ID },
				"(" + ContactsContract.RawContacts.DELETED + " = 0 " +
				"AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = ?)" + gid, 
				new String[] { "local-contacts" }, null);
			
		} catch (Throwable t) {
			Plog.e(LOG_TAG, "queryNumber Throwable " + t.getMessage());		
		}
		// The returned cursor already sits on its first row and stays open, so closing it is up to
		// the caller.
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
