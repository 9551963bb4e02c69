/*
 * Lists a contact store's raw contact ids, keeping only rows whose is_sim_contact column is 0, and
 * delegates entity matching to compareEntities. Deleted rows are dropped in the query, while the
 * SIM filter runs row by row in Java.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public class KUPAI_W711_ContactDaoV2 extends SYSContactDaoV2 {
	
	private final static String LOG_TAG = "KUPAI_W711_ContactDaoV2";
	
	public KUPAI_W711_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public boolean matchEntities(List localEntities, List remoteEntities, int[] match) {
		return compareEntities(localEntities, remoteEntities, match);
	}
	
	@Override
	public void getAllEntityIds(ArrayList entityList) {
		Cursor cursor = null;
		try   
		{   
			String gid = getExcludeSqlString();
			// The deleted flag is bound as the string "0"; column 1 of the projection is
			// is_sim_contact, which is read below with getInt.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, 
					new String[]{ContactsContract.RawContacts._ID, "is_sim_contact"}, 
					new StringBuilder("(").append(ContactsContract.RawContacts.DELETED).append("=?)").append(gid).toString(),
					new String[]{String.valueOf(0)}, 
					null);
			// The fallback runs only when the query returns no rows at all; if every row is a SIM
			// contact, the cursor is non-empty, so nothing is added and the inherited lookup is
			// not tried.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					// 仅保留非SIM联系人
					if(0 == cursor.getInt(1)) {
						entityList.add(cursor.getString(0));
					}
					cursor.moveToNext();
				}
			} else {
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
	
}
