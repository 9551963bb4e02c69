/*
 * Contact reader variant that keeps only non-deleted raw contacts whose account name is pcsc,
 * passed as a bound argument, and falls back to the base class when none match.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HTC_One_X_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_One_X_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void getAllEntityIds(ArrayList out) {
        Cursor c = null;
        try {
            String deletedFilter = getExcludeSqlString();
            // The single ? is filled from the one-element args array, so the appended exclusion
            // clause must not add placeholders of its own.
            c = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[]{RawContacts._ID},
                    "(deleted = 0 AND account_name = ? )" + deletedFilter, new String[]{"pcsc"}, null);
            // No matching rows, or a null cursor, passes the load to the base class. A thrown
            // error is only logged, with out untouched and onLoadFinished skipped.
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
            Plog.e("HTC_One_X_ContactDaoV2", "getAllEntityId Throwable " + throwable.getMessage());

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
                    "(deleted = 0 AND account_name = ? )" + deletedFilter, new String[]{"pcsc"}, null);
        } catch (Throwable throwable) {
            Plog.e("HTC_One_X_ContactDaoV2", "queryNumber Throwable " + throwable.getMessage());
        }
        // A non-empty cursor returns open on its first row, and the caller must close it.
        // Otherwise it is closed and the base query runs, which also happens after an error.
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
