/*
 * Limits contact reads to live raw contacts whose account name is "Phone", both when listing ids
 * and when building the cursor from queryNumber. Each method falls back to the superclass when the
 * filtered query returns no rows, so a device without such an account still gets the generic
 * behaviour. The text from getExcludeSqlString is appended after the closing parenthesis, so for
 * the SQL to parse it must be empty or start with a connector such as AND.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HW_Base_ContactDaoV2 extends SYSContactDaoV2 {
	public HW_Base_ContactDaoV2(Context ct){
		super(ct);
	}
	
	/**
	 * Appends the _ID of each matching raw contact, as a string, to the caller's list. A null or
	 * empty cursor delegates to the superclass, which adds to the same list. Any Throwable is
	 * logged and swallowed, leaving whatever ids were added before the failure, and the cursor is
	 * closed in finally.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public void getAllEntityIds(ArrayList sourceGroupIdsRef) {
		Cursor cur = null;
		try {
			String[] columns = new String[] {
					ContactsContract.RawContacts._ID
			};
			String where = "(" + ContactsContract.RawContacts.DELETED
					+ " = 0 AND "
					+ ContactsContract.RawContacts.ACCOUNT_NAME
					+ " = ? )" + getExcludeSqlString();

			String finalWhereString = where + "";
			cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, columns,
					finalWhereString, new String[] { "Phone"
					}, null);
			
			if (cur != null && cur.moveToFirst()) {
				while (!cur.isAfterLast()) {
					sourceGroupIdsRef.add(cur.getString(0));
					cur.moveToNext();
				}
			} else {
				super.getAllEntityIds(sourceGroupIdsRef);
			}
		} catch(Throwable e){
			Plog.e("HW_Base_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}


    /**
     * Returns the filtered cursor already moved to its first row, and the caller then owns it and
     * must close it. A null, empty or failed query closes any cursor and returns the superclass
     * result instead.
     */
    @Override
    public Cursor queryNumber() {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED
                    + " = 0 AND "
                    + ContactsContract.RawContacts.ACCOUNT_NAME
                    + " = ? )" + getExcludeSqlString();

            String finalWhereString = where + "";
            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                            ContactsContract.RawContacts._ID
                    },
                    finalWhereString, new String[] { "Phone"
                    }, null);
        } catch(Throwable e){

            Plog.e("HW_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }


        if (cur != null && cur.moveToFirst()) {
            return cur;
        } else {
            if (null != cur) {
                cur.close();
            }
            return super.queryNumber();
        }
    }

}
