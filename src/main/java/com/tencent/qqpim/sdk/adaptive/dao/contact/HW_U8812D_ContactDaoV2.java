/*
 * Restricts both the id listing and the queryNumber cursor for one handset model to live raw
 * contacts whose account name is null. No arguments are bound, since the condition is written into
 * the SQL. Each method turns to the superclass when its query yields no rows; getAllEntityIds
 * appends to the caller's list, and queryNumber hands an open cursor to the caller.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HW_U8812D_ContactDaoV2 extends SYSContactDaoV2  {

    public HW_U8812D_ContactDaoV2(Context ct){
        super(ct);
    }

    /**
     * Adds each matching _ID as a string, and since the list is never cleared, ids already in it
     * stay. A Throwable from the query or the cursor is logged and dropped. The cursor is closed
     * in finally whether or not rows were read.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void getAllEntityIds(ArrayList sourceGroupIdsRef) {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED
                    + " = 0 AND "
                    + ContactsContract.RawContacts.ACCOUNT_NAME
                    + " is null )" +getExcludeSqlString();


            String finalWhereString = where  + "";



            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                    ContactsContract.RawContacts._ID
            },
                    finalWhereString,
                    null, null);

            if (cur != null && cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    sourceGroupIdsRef.add(cur.getString(0));
                    cur.moveToNext();
                }
            } else {
                super.getAllEntityIds(sourceGroupIdsRef);
            }
        } catch(Throwable e){
            Plog.e("HW_U8812D_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Returns the cursor positioned on its first row, for the caller to close. If the provider
     * returns null or no rows, or the query throws, any cursor is closed and super.queryNumber()
     * is returned. A device where every contact has an account name therefore gets the generic
     * cursor.
     */
    @Override
    public Cursor queryNumber() {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED
                    + " = 0 AND "
                    + ContactsContract.RawContacts.ACCOUNT_NAME
                    + " is null)" +getExcludeSqlString();
            String finalWhereString = where  + "";

            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                            ContactsContract.RawContacts._ID
                    },
                    finalWhereString,
                    null, null);

        } catch(Throwable e){
            Plog.e("HW_U8812D_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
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
