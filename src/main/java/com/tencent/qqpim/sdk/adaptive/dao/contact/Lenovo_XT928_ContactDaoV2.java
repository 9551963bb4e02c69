/*
 * Reads only raw contacts that are not deleted and belong to the account name "local-contacts",
 * with the inherited queries as a fallback when nothing matches. getAllEntityIds appends the ids
 * to the caller's list, and queryNumber returns an open cursor over the same rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 属于单帐号，account_name = local-contacts
 * 
 */
public class Lenovo_XT928_ContactDaoV2 extends SYSContactDaoV2 {
	
	private final static String LOG_TAG = "Lenovo_XT928_ContactDaoV2";
	
	public Lenovo_XT928_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public void getAllEntityIds(ArrayList entityList) {
		// 联想XT928手机均属于account_name：local-contacts
		Cursor cursor = null;
		try
		{
			String gid = getExcludeSqlString();
			// With "local-contacts" bound to ?, the selection is (deleted = 0 AND account_name =
			// ?) followed directly by the text from getExcludeSqlString, which sits outside the
			// parentheses.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, 
					new String[]{ContactsContract.RawContacts._ID}, 
					new StringBuilder("(").append(ContactsContract.RawContacts.DELETED).append(" = 0 AND ")
						.append(ContactsContract.RawContacts.ACCOUNT_NAME).append(" = ?)")
						.append(gid).toString(),
					new String[]{"local-contacts"}, 
					null);
			
			// A null cursor or zero rows sends the call to the inherited lookup, which fills the
			// same list; if the query throws instead, the catch only logs, and the list gets
			// nothing from either path.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					entityList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}
			else
			{
				// 如果上面没获取到则执行父类方法
				super.getAllEntityIds(entityList);
			}
			
		}
		catch (Throwable t) {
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
		// Only a cursor holding at least one row is returned, already moved to that row and left
		// open for the caller to close.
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
