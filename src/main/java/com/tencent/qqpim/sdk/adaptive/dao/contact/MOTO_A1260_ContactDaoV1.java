/*
 * Leaves out contacts whose category_id is 1 from both the number query and the id query on the
 * older Contacts store. It uses the inherited queries when the filtered query fails or is empty.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class MOTO_A1260_ContactDaoV1 extends SYSContactDaoV1 {

	public MOTO_A1260_ContactDaoV1(Context context) {
		super(context);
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
			Plog.e("MOTO_A1260_ContactDaoV1", "queryNumber Throwable " + t.getMessage());		
		}
		// SQL's <> yields null for a null category_id, so rows without a category are dropped
		// along with category 1; the returned cursor sits on its first row and is left open.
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
        Cursor cursor = null;
        try
        {
            // Projects _ID at index 0 and _sync_account at index 1 under the same category filter,
            // sorted by the inherited SORT_ORDER.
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
            Plog.e("MOTO_A1260_ContactDaoV1", "getAllEntityId Throwable " + t.getMessage());
        }
        // Only a non-empty cursor is returned; a null cursor from a thrown query, or an empty one
        // after being closed, gives way to the inherited query.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        } else {
            if (cursor != null)
                cursor.close();
            return super.queryAllEntityIds();
        }
	}
}
