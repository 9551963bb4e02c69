/*
 * Selects live raw contacts whose indicate_phone_or_sim_contact column equals -1, both when
 * listing ids and when building the queryNumber cursor. getAllEntityIds binds -1 through a
 * placeholder while queryNumber writes it into the SQL text, so the value lives in two places.
 * When the filtered query has no rows, the superclass result is used.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KONKA_Base_ContactDaoV2 extends SYSContactDaoV2 {
    public KONKA_Base_ContactDaoV2(Context ct){
        super(ct);
    }

    /**
     * Binds the placeholder to the string "-1" and appends each matching id to the caller's list.
     * No rows or a null cursor delegates to the superclass. A Throwable is logged and swallowed,
     * and the cursor is closed in finally.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void getAllEntityIds(ArrayList sourceGroupIdsRef) {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED
                    + " = 0 AND "
                    + "indicate_phone_or_sim_contact"
                    + " = ? )" + getExcludeSqlString();

            String finalWhereString = where + "";
            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                            ContactsContract.RawContacts._ID
                    },
                    finalWhereString, new String[] { "-1"
            },
                    null);

            if (cur != null && cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    sourceGroupIdsRef.add(cur.getString(0));
                    cur.moveToNext();
                }
            } else {
                super.getAllEntityIds(sourceGroupIdsRef);
            }
        } catch(Throwable e){
            Plog.e("KONKA_Base_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }


    /**
     * The returned cursor already points at its first row, and the caller owns it. A null or empty
     * result, including the null left by a caught exception, is closed if present and replaced
     * with super.queryNumber().
     */
    @Override
    public Cursor queryNumber() {
                Cursor cur = null;
                try {
                    String where = "(" + ContactsContract.RawContacts.DELETED
                            + " = 0 AND "
                            + "indicate_phone_or_sim_contact"
                            + " = -1)"
                            + getExcludeSqlString();
                    String finalWhereString = where  + "";

            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                                    ContactsContract.RawContacts._ID
                            },
                            finalWhereString,
                            null,
                            null);
        } catch(Throwable e){
            Plog.e("KONKA_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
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
