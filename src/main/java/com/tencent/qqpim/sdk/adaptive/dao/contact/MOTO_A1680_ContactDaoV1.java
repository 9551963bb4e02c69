/*
 * Excludes contacts with category_id 1 on the older Contacts store and gathers every id from the
 * filtered cursor. queryAllEntityIds and queryNumber each fall back to the inherited query when
 * the filtered one fails or returns no rows, and collectIds reads whatever cursor it is given from
 * the first row.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_A1680_ContactDaoV1 extends SYSContactDaoV1 {

	public MOTO_A1680_ContactDaoV1(Context context) {
		super(context);
	}
	
	@Override
	public void collectIds(ArrayList entityList, Cursor cursor) {
		 // Rewinds with moveToFirst, so every row is read no matter where the cursor was left; an
		 // empty cursor adds nothing, and no account filtering happens here.
		 if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
            	// The id column is looked up by name, so this works with either projection, the
            	// one-column cursor from queryNumber or the two-column id cursor.
            	entityList.add(cursor.getString(cursor.getColumnIndex(Contacts.People._ID)));
            	cursor.moveToNext();
            }
         }
	}
	
	@Override
	public Cursor queryNumber() {
		Cursor cursor = null;
		try
		{
			// 排除category_id为1的联系人
			cursor = contentResolver.query(Contacts.People.CONTENT_URI,
					new String[] { Contacts.People._ID },
					"category_id<>?", 
					new String[] { "1" }, 
					null);
		} catch (Throwable t) {
			Plog.e("MOTO_A1680_ContactDaoV1", "queryNumber Throwable " + t.getMessage());		
		}
		// A null category_id fails the <> test in SQL, so such rows are left out too; a non-empty
		// cursor comes back open on its first row for the caller to close.
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if (cursor != null)
				cursor.close();
			return super.queryNumber();
		}
	}
	
	@Override
	public Cursor queryAllEntityIds() {
        // Same category_id exclusion as queryNumber. The cursor is returned on its first row,
        // which collectIds rewinds to anyway.
        Cursor cursor = null;
        try
        {
            cursor = contentResolver.query(Contacts.People.CONTENT_URI,
                    new String[] {
                        Contacts.People._ID,
                        "_sync_account"
                    },
                    "category_id<>?", 
                    new String[] {
                        "1"
                    }, SORT_ORDER);
        }
        catch (Throwable t) {
            Plog.e("MOTO_A1680_ContactDaoV1", "getAllEntityId Throwable " + t.getMessage());
        }
        // The fallback covers both a thrown query, logged above with the cursor still null, and an
        // empty result, which is closed before the inherited query runs.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        } else {
            if (cursor != null)
                cursor.close();
            return super.queryAllEntityIds();
        }
	}
}
