/*
 * Limits this device's contact DAO to raw contacts with no account name. Id listing and counting
 * both query only undeleted rows whose account_name is null, and fall back to the base queries
 * when nothing is found.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_ME855_ContactDaoV2 extends SYSContactDaoV2 {

	
	public MOTO_ME855_ContactDaoV2(Context context) {
		super(context);
	}
	
	
	@Override
	public void getAllEntityIds(ArrayList out) {
		Cursor cursor = null;
		try{
			
			String selection = getExcludeSqlString() ;
			// IS NULL is used because account_name = NULL would match no row, so no selection
			// arguments are needed.
			selection = "("+ RawContacts.DELETED +" = 0 AND "+ RawContacts.ACCOUNT_NAME +" is null )" 
					+ selection;
			cursor = contentResolver.query(
					RawContacts.CONTENT_URI,
					new String[]{RawContacts._ID},
					selection,
					null, 
					null);
			
			if( cursor != null && cursor.moveToFirst()){
				while( !cursor.isAfterLast() ){
					out.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}else{
				// Reached for a null or empty cursor. An exception skips this fallback and is only
				// logged, and the cursor is closed in finally either way.
				super.getAllEntityIds(out);
			}
	
			
		}catch (Throwable e) {
			Plog.e("MOTO_ME855_ContactDaoV2",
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
			selection = "("+ RawContacts.DELETED +" = 0 AND "+ RawContacts.ACCOUNT_NAME +" is null)" 
					+ selection;
			result = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { Phone._ID },
					selection,
					null,
					null);
		} catch (Throwable e) {
			Plog.e("MOTO_ME855_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}

		// An empty cursor is closed and the base query's cursor is returned instead.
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
