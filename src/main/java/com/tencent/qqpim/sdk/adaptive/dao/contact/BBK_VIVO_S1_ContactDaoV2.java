/*
 * Contact reader variant that keeps only non-deleted raw contacts whose
 * indicate_phone_or_sim_contact is -1, and defers to SIM_Acount_Name_ContactDaoV2 whenever that
 * filter returns nothing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class BBK_VIVO_S1_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public BBK_VIVO_S1_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void getAllEntityIds(ArrayList out) {
        Cursor c = null;
        try {
            // The exclusion clause follows the parenthesis directly, so it must be empty or begin
            // with a connector.
            String deletedFilter = getExcludeSqlString();
            c = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[]{RawContacts._ID},
                    "(deleted = 0 AND indicate_phone_or_sim_contact = -1)" + deletedFilter, null, null);
            // An empty or null result falls back to the parent's id load. A thrown error is only
            // logged, so out may stay empty and onLoadFinished is not called.
            if (c != null && c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    out.add(c.getString(0));
                    c.moveToNext();
                }
            } else {
                super.getAllEntityIds(out);
            }
            onLoadFinished();
        } catch (Throwable throwable) {
            Plog.e("BBK_VIVO_S1_ContactDaoV2", "getAllEntityId Throwable " + throwable.getMessage());

        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public Cursor queryNumber() {
        Cursor c = null;
        try {
            String deletedFilter = getExcludeSqlString();
            c = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[]{RawContacts._ID},
                    "(deleted = 0 AND indicate_phone_or_sim_contact = -1)" + deletedFilter, null, null);
        } catch (Throwable throwable) {
            Plog.e("BBK_VIVO_S1_ContactDaoV2", "queryNumber Throwable " + throwable.getMessage());
        }
        // Returns the open cursor positioned on its first row for the caller to close. Otherwise
        // it closes the cursor and uses the parent query, which also covers a query that threw.
        if (c != null && c.moveToFirst()) {
            return c;
        } else {
            if (c != null) {
                c.close();
            }
            return super.queryNumber();
        }
    }

}
