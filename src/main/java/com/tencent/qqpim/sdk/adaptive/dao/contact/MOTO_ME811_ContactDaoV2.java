/*
 * Limits this device's contact DAO to raw contacts in the local-contacts account. Inserts are
 * tagged with that account, and both id listing and counting query only undeleted rows in it. When
 * the narrowed query yields nothing or a null cursor, the base implementation is used instead.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_ME811_ContactDaoV2 extends SYSContactDaoV2 {

	
	public MOTO_ME811_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public ContentProviderOperation.Builder applyAccountValues( ContentProviderOperation.Builder builder) {
		return builder
			.withValue(RawContacts.ACCOUNT_NAME, "local-contacts")
			.withValue(RawContacts.ACCOUNT_TYPE, "com.local.contacts");
	}
	
	@Override
	public void getAllEntityIds(ArrayList out) {
		Cursor cursor = null;
		try{
			
			String selection = getExcludeSqlString() ;
			// The string from getExcludeSqlString is appended right after the closing parenthesis,
			// so it has to carry its own leading operator or be empty.
			selection = "("+ RawContacts.DELETED +" = 0 AND "+ RawContacts.ACCOUNT_NAME +" = ?)" 
					+ selection;
			cursor = contentResolver.query(
					RawContacts.CONTENT_URI,
					new String[]{RawContacts._ID},
					selection, 
					new String[]{"local-contacts"}, 
					null);
			
			if( cursor != null && cursor.moveToFirst()){
				while( !cursor.isAfterLast() ){
					out.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}else{
				// An empty result falls back to the base listing. An exception is only logged, so
				// out may hold some ids or none.
				super.getAllEntityIds(out);
			}
	
			
		}catch (Throwable e) {
			Plog.e("MOTO_ME811_ContactDaoV2",
					"getAllEntityId Throwable "+e.getMessage());
		}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
	@Override
	public Cursor queryNumber() {
		Cursor result = null; 
		try {
			String selection = getExcludeSqlString() ;
			selection = "("+ RawContacts.DELETED +" = 0 AND "+ RawContacts.ACCOUNT_NAME +" = ?)" 
					+ selection;
			result = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
					android.provider.ContactsContract.CommonDataKinds.Phone._ID },
					selection, new String[]{"local-contacts"}, null);
		} catch (Throwable e) {
			Plog.e("MOTO_ME811_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}

		// The cursor is returned already on its first row; an empty one is closed before the base
		// query runs.
		if (result != null && result.moveToFirst()) {
			return result;
		} else {
			if (result != null) {
				result.close();
			}
		}

		return super.queryNumber();
	}
}
