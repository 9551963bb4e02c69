/*
 * For one handset model, merges entries through the inherited compat routine and finishes group
 * handling with onLoadFinished alone. It keeps only non-SIM contacts by the provider column
 * is_sim_contact. getAllEntityIds reads that column and filters in Java, while queryNumber puts
 * is_sim_contact = 0 into the SQL, and both query paths fall back to the superclass when their
 * query returns no rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public class KTouch_W606_ContactDaoV2 extends SYSContactDaoV2{
    public KTouch_W606_ContactDaoV2(Context ct){
        super(ct);
    }

    /**
     * Passes both lists and the result array straight to mergeEntriesCompat and returns its
     * answer.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public boolean mergeEntries(List readTrueEx, List writeTrueEx, int[] res) {
        return mergeEntriesCompat(readTrueEx, writeTrueEx,res);
    }

    /**
     * A row is added only when is_sim_contact reads as 0; for example, values 0, 1, 0 add the
     * first and third ids. The superclass fallback depends on the query returning any row at all.
     * A result made only of SIM contacts leaves the list unchanged and does not fall back.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void getAllEntityIds(ArrayList sourceGroupIdsRef) {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED
                    + "=?)" + getExcludeSqlString();

            String finalWhereString = where + "";
            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                    ContactsContract.RawContacts._ID, "is_sim_contact"
            }, finalWhereString, new String[] { String.valueOf(0)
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
            Plog.e("KTouch_W606_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }


    /**
     * Calls only onLoadFinished, so the superclass handleGroups does not run.
     */
    @Override
    public void handleGroups() {
        onLoadFinished();
    }


    /**
     * Both placeholders bind "0", for DELETED and then is_sim_contact. A cursor with rows is
     * returned on its first row for the caller to close. Otherwise any cursor is closed and
     * super.queryNumber() is returned.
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
            Plog.e("KTouch_W606_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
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
