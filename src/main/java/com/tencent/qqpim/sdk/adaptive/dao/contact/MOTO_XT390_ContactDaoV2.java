/*
 * Limits this device's contact DAO to raw contacts that are not on the SIM, by selecting undeleted
 * rows whose index_in_sim column equals -1. Both id listing and counting fall back to the base
 * queries when the filtered query returns no rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT390_ContactDaoV2 extends SYSContactDaoV2 {

	public MOTO_XT390_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public void getAllEntityIds(ArrayList out) {
		System.out.println("getAllEntityIdDefault---------+>getAll");
		Cursor cursor = null;
		try{
			
			String selection = getExcludeSqlString() ;
			// The exclusion string is appended right after the parenthesis, so it must begin with
			// its own operator or be empty. Rows with a null index_in_sim do not equal -1 and are
			// skipped.
			selection = "("+ RawContacts.DELETED +" = 0 AND "+ "index_in_sim" +" = -1 )" 
					+ selection;
			cursor = contentResolver.query(
					RawContacts.CONTENT_URI,
					new String[]{Phone._ID},
					selection, // 查询不是sim卡的联系人
					null, 
					null);
			
			if( cursor != null && cursor.moveToFirst()){
				while( !cursor.isAfterLast() ){
					out.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}else{
				super.getAllEntityIds(out);
			}
	
			
		}catch (Throwable e) {
			// Errors are logged and swallowed, so out may be only partly filled; the finally block
			// still closes the cursor.
			Plog.e("MOTO_XT390",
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
		System.out.println("queryNumberDefault------------+>query");
		Cursor cursor = null;
		try {
			String selection = getExcludeSqlString();
			selection =  "("+ RawContacts.DELETED +" = 0"+
					" AND "+ "index_in_sim" +" = -1 )" + selection;
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { android.provider.ContactsContract.CommonDataKinds.Phone._ID },
					selection, 
					null, 
					null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT553_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}

		// The cursor is handed back already on its first row; an empty one is closed and the base
		// count is used.
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if (cursor != null) {
				cursor.close();
			}

		}
		return super.queryNumber();
		
	}

}
