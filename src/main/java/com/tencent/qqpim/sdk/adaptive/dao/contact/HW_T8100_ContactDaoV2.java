/*
 * Reads ids and the queryNumber cursor for one handset model through the provider column
 * is_sim_contact, keeping rows where it is 0 and DELETED is 0. getAllEntityIds applies the
 * is_sim_contact test in Java after reading the column, while queryNumber puts it into the SQL.
 * Each method falls back to the superclass when its own query gives no rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HW_T8100_ContactDaoV2 extends SYSContactDaoV2 {
	public HW_T8100_ContactDaoV2(Context ct){
		super(ct);
	}
	
	/**
	 * Reads _ID and is_sim_contact for each live row and adds the id only when is_sim_contact is
	 * 0; for example, values 0, 1, 0 add the first and third ids. The superclass listing runs only
	 * when the query returns no rows at all. A result made up only of SIM contacts adds nothing
	 * and does not fall back.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
    public void getAllEntityIds(ArrayList sourceGroupIdsRef) {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED + "=?)" + getExcludeSqlString();

            String finalWhereString = where + "";

            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                        ContactsContract.RawContacts._ID, "is_sim_contact"
                    }, finalWhereString, new String[] {
                        String.valueOf(0)
                    }, null);

            if (cur != null && cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    // 如果不是SIM 联系人,则导入
                    if (cur.getInt(1) == 0) {
                        String contactId = cur.getString(0);
                        sourceGroupIdsRef.add(contactId);
                    }
                    cur.moveToNext();
                }
            } else {
                super.getAllEntityIds(sourceGroupIdsRef);
            }

        } catch(Throwable e){
            Plog.e("HW_T8100_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }


    /**
     * Both placeholders are bound to "0", for DELETED and is_sim_contact in that order. The
     * returned cursor sits on its first row and belongs to the caller. An empty, null or failed
     * query is closed and replaced by super.queryNumber().
     */
    @Override
    public Cursor queryNumber() {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED + "=? AND " + "is_sim_contact" + "=?)" + getExcludeSqlString();

            String finalWhereString = where + "";

            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                            ContactsContract.RawContacts._ID
                    }, finalWhereString, new String[] {
                            String.valueOf(0), String.valueOf(0)
                    }, null);

        } catch(Throwable e){
            Plog.e("HW_T8100", "queryNumber Throwable " + e.getMessage());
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
