/*
 * Adapts the legacy V1 contact DAO for this device so that SIM contacts are left out. Id queries
 * go through the old Contacts.People provider, rows whose source is SOURCE_SIM_CONTACTS are
 * skipped, and inserts are tagged with blur as both sync account and source name. Each query
 * returns a cursor already on its first row, or falls back to the base query when it throws or
 * finds nothing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_ME600_ContactDaoV1 extends SYSContactDaoV1 {

	public MOTO_ME600_ContactDaoV1(Context context) {
		super(context);
	}

	@Override
	public void collectIds(ArrayList out, Cursor cursor) {
		while (cursor.moveToNext()) {

			// Column 1 is source_name in the projection of queryAllEntityIds. A null source is
			// kept, since only an exact match is skipped.
			String src = cursor.getString(1);
			if(!"SOURCE_SIM_CONTACTS".equals(src) ){
				out.add(cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName._ID)));
			}
		}
	}

	
	
	
	@Override
	public Cursor queryNumber() {
		Cursor result = null ;
		
		try {
			
			// Rows with a null sync account do not satisfy <> in SQL, so they are left out of this
			// count.
			result =contentResolver.query(
				Contacts.People.CONTENT_URI,
							new String[] { android.provider.ContactsContract.CommonDataKinds.Phone._ID },
							"_sync_account<>?",new String[] {"SOURCE_SIM_CONTACTS"}, 
							null 
					);
		} catch (Throwable e) {
			Plog.e("MOTO_ME600_ContactDaoV1","queryNumber Throwable "+e.getMessage());
		}
		
		if(result != null && result.moveToFirst()){
			return result ;
		}else {
			if(result != null ){
				result.close();
			}
		}
		
		return super.queryNumber();
				
	}
	
	
	
	@Override
	public Cursor queryAllEntityIds () {
		
		Cursor result = null; 
		
		try {
			result =contentResolver.query(
					Contacts.People.CONTENT_URI,
						new String[] { android.provider.ContactsContract.CommonDataKinds.Phone._ID
													,"source_name"},
						null  ,null, 
						SORT_ORDER);
		} catch (Throwable e) {
			Plog.e("MOTO_ME600_ContactDaoV1","getAllEntityId Throwable "+e.getMessage());
		}
		
		if( result!= null && result.moveToFirst() ){
			return result ;
		}else {
			if(result != null ){
				result.close();
			}
		}
		
		return super.queryAllEntityIds();
	}
	

	@Override
	public void fillInsertValues() {
        values.put("_sync_account", "blur");
		values.put("source_name", "blur");
	}
	

}
