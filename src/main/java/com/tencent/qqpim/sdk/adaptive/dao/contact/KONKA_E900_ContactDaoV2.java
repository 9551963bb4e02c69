/*
 * For one handset model, inserts raw contacts under account name "Phone" with type "Local Phone
 * Account", and reads back only live raw contacts with that account name. Because writing and
 * reading use the same account name, contacts inserted here are found by both queries.
 * getAllEntityIds falls back to the superclass listing when no such rows exist, whereas
 * queryNumber returns its own cursor with no fallback.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KONKA_E900_ContactDaoV2 extends SYSContactDaoV2 {
    public KONKA_E900_ContactDaoV2(Context ct){
        super(ct);
    }

    /**
     * Sets both account columns on the insert builder and returns the same builder, so the caller
     * can keep chaining values.
     */
    @Override
    public ContentProviderOperation.Builder applyAccountValues(ContentProviderOperation.Builder builderInsertRawContacts) {
        String account_name = "Phone";
        String account_type = "Local Phone Account";

        return builderInsertRawContacts.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account_name)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account_type);
    }

    /**
     * Adds each matching id as a string to the caller's list, and a null or empty cursor hands the
     * work to the superclass. A Throwable is logged and swallowed, and the cursor is closed in
     * finally.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void getAllEntityIds(ArrayList sourceGroupIdsRef) {
        Cursor cur = null;
        try {
            String where =
                            "(" + ContactsContract.RawContacts.DELETED + " = 0 AND "
                                    + ContactsContract.RawContacts.ACCOUNT_NAME
                                    + " = ? )" +
                                    getExcludeSqlString();


            String finalWhereString = where + "";
            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                            ContactsContract.RawContacts._ID
                    },
                    finalWhereString, new String[] { "Phone"}, null);
            

            if (cur != null && cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    sourceGroupIdsRef.add(cur.getString(0));

                    cur.moveToNext();
                }
            } else {
                super.getAllEntityIds(sourceGroupIdsRef);
            }

        } catch (Throwable e) {
            Plog.e("KONKA_E900_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }


    /**
     * Returns the cursor as the provider gave it: not moved to a first row and possibly empty. If
     * the query throws, the exception is logged and null is returned. The caller takes ownership
     * of any non-null cursor.
     */
    @Override
    public Cursor queryNumber() {
        Cursor cur = null;
        try {
            String where =
                            "(" + ContactsContract.RawContacts.DELETED + " = 0 AND "
                                    + ContactsContract.RawContacts.ACCOUNT_NAME
                                    + " = ? )" +
                                    getExcludeSqlString();
            String finalWhereString = where + "";
            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                            ContactsContract.RawContacts._ID
                    },
                    finalWhereString, new String[] { "Phone"}, null);


        } catch(Throwable e){
            Plog.e("KONKA_E900_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
            }
        return cur;
    }
}
