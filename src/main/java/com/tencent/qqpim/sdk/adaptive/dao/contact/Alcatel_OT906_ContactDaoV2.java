/*
 * Contact reader variant that limits raw contacts to non-deleted rows with contact_type 0, plus
 * the inherited exclusion clause, and falls back to the base class when that filter yields
 * nothing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class Alcatel_OT906_ContactDaoV2 extends SYSContactDaoV2 {

    public Alcatel_OT906_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void getAllEntityIds(ArrayList out) {
        Cursor c = null;
        try {
            // The exclusion clause is glued on after the closing parenthesis, so it must be empty
            // or start with its own connector such as AND.
            String deletedFilter = getExcludeSqlString();
            c = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[]{RawContacts._ID},
                    "(deleted = 0 AND contact_type = 0)" + deletedFilter, null, null);
            // A null or empty cursor hands the whole load to the base class. If the query throws,
            // the catch only logs, leaving out unchanged and skipping onLoadFinished.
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
            Plog.e("Alcatel_OT906_ContactDaoV2", "getAllEntityId Throwable " + throwable.getMessage());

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
                    "(deleted = 0 AND contact_type = 0)" + deletedFilter, null, null);
        } catch (Throwable throwable) {
            Plog.e("Alcatel_OT906_ContactDaoV2", "queryNumber Throwable " + throwable.getMessage());
        }
        // A non-empty cursor is returned open on its first row, and the caller must close it. An
        // empty one is closed first, and a failed query also ends in the base query.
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
