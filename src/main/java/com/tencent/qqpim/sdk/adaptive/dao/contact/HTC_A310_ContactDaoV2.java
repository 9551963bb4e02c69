/*
 * Contact reader variant that keeps non-deleted raw contacts unless their account name is one of
 * two excluded values, keeps rows with no account name, and falls back to the base class when the
 * filter finds nothing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HTC_A310_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_A310_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void getAllEntityIds(ArrayList out) {
        Cursor c = null;
        try {
            String deletedFilter = getExcludeSqlString();
            // The explicit is null test is needed because in SQL a <> comparison on a null account
            // name yields null rather than true, which would drop contacts without an account.
            c = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[]{RawContacts._ID},
                    "(deleted = 0 AND (account_name is null or (account_name <> 'HTC' AND account_name <> 'SIM')))" + deletedFilter, null, null);
            // A null or empty cursor passes the load to the base class. An exception is only
            // logged, so out is left unchanged and onLoadFinished is skipped.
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
            Plog.e("HTC_A310_ContactDaoV2", "getAllEntityId Throwable " + throwable.getMessage());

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
                    "(deleted = 0 AND (account_name is null or (account_name <> 'HTC' AND account_name <> 'SIM')))" + deletedFilter, null, null);
        } catch (Throwable throwable) {
            Plog.e("HTC_A310_ContactDaoV2", "queryNumber Throwable " + throwable.getMessage());
        }
        // A non-empty cursor goes back open on its first row for the caller to close. Otherwise it
        // is closed and the base query is used, including after a thrown error.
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
