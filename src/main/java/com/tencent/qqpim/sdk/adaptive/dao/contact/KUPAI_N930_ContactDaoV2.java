/*
 * For one handset model, lists ids and builds the queryNumber cursor from live raw contacts whose
 * account name is local-contacts, bound through a placeholder. Both query methods of
 * SIM_Acount_Name_ContactDaoV2 are replaced with this single-account filter. The listing ends by
 * calling onLoadFinished, and each method uses the superclass result when its own query has no
 * rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_N930_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2  {

    public KUPAI_N930_ContactDaoV2(Context ct){
        super(ct);
    }

    /**
     * Ids are appended as strings to the caller's list. onLoadFinished is called after the loop or
     * after super.getAllEntityIds, but it is skipped when a Throwable is thrown earlier. The
     * exception is only logged, and the cursor is closed in finally.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void getAllEntityIds(ArrayList sourceGroupIdsRef) {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED
                    + " = 0 AND "
                    + ContactsContract.RawContacts.ACCOUNT_NAME
                    + " = ?)" +getExcludeSqlString();
            String finalWhereString = where + "";
            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                    ContactsContract.RawContacts._ID
            }, finalWhereString, new String[] { "local-contacts"}, null);

            if (cur != null && cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    sourceGroupIdsRef.add(cur.getString(0));
                    cur.moveToNext();
                }
            } else {
                super.getAllEntityIds(sourceGroupIdsRef);
            }
            onLoadFinished();

        } catch(Throwable e){
            Plog.e("KUPAI_N930_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }


    /**
     * Returns the cursor on its first row, owned by the caller. A null, empty or failed query is
     * closed if present and replaced by super.queryNumber().
     */
    @Override
    public Cursor queryNumber() {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED
                    + " = 0 AND "
                    + ContactsContract.RawContacts.ACCOUNT_NAME
                    + " = ?)" +getExcludeSqlString();
            String finalWhereString = where + "";


            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {ContactsContract.RawContacts._ID},
                    finalWhereString, new String[] { "local-contacts"}, null);

        } catch(Throwable e){
            Plog.e("KUPAI_N930_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }

        if (cur != null && cur.moveToFirst()) {
            return cur;
        }else {
            if (null != cur) {
                cur.close();
            }
            return super.queryNumber();
        }
    }
}
