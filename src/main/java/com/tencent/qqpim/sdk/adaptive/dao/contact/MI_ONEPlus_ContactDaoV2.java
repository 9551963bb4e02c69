/*
 * Picks raw contact ids from non-deleted rows whose account name is "default", and reverts to the
 * inherited queries when none are found. getAllEntityIds collects the ids into the caller's list.
 * queryNumber returns the same selection as an open cursor, and ownership of that cursor passes to
 * the caller.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MI_ONEPlus_ContactDaoV2 extends SYSContactDaoV2 {
	
	private final static String LOG_TAG = "MI_ONEPlus_ContactDaoV2";
	
	public MI_ONEPlus_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public void getAllEntityIds(ArrayList entityList) {
		// 小米 ONE Plus手机均属于account_name：default
		Cursor cursor = null;
		try
		{
			String gid = getExcludeSqlString();
			// Builds (deleted = 0 AND account_name = ? ) plus the getExcludeSqlString text, with
			// "default" bound to the placeholder; the space before the closing parenthesis does
			// not change the SQL.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, 
					new String[]{ ContactsContract.RawContacts._ID }, 
					new StringBuilder("(").append(ContactsContract.RawContacts.DELETED).append(" = 0 AND ")
						.append(ContactsContract.RawContacts.ACCOUNT_NAME).append(" = ? )")
						.append(gid).toString(),
					new String[]{ "default" }, 
					null);
			
			// Only the single projected column, the raw contact _ID, is read as a string, and each
			// id is appended after anything already in the list.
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
			// A throw from the query or from the inherited lookup ends up here, and entries added
			// before it stay in the list.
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
                    "AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = ? )" + gid, 
                    new String[] { "default" }, 
                    null);          
        } catch (Throwable t) {
            Plog.e("MI ONEPlus", "queryNumber Throwable " + t.getMessage());        
        }
        // The returned cursor skips the close below, so the caller must close it; a null or empty
        // cursor sends the call to the inherited queryNumber.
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
