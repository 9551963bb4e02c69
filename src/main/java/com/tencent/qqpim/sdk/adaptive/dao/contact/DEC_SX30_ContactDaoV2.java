/*
 * Contact reader variant whose count query keeps non-deleted raw contacts with is_sim_contact 0,
 * passing both zeros as bound arguments, and uses the base query when that returns no rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class DEC_SX30_ContactDaoV2 extends SYSContactDaoV2 {

    private static final String TAG = "DEC_SX30_ContactDaoV2";

    public DEC_SX30_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public Cursor queryNumber() {
        Cursor sysCursor = null;
        try {
            String deletedFilter = getExcludeSqlString();
            sysCursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[]{RawContacts._ID},
                    "(deleted=? AND is_sim_contact=?)" + deletedFilter, new String[]{
                            String.valueOf(0),
                            String.valueOf(0)}, null);
        } catch (Throwable throwable) {
            Plog.e(TAG, "queryNumber Throwable " + throwable.getMessage());
        }
        // Only a cursor with at least one row is returned, open for the caller to close. An empty
        // or failed query closes it and falls back.
        if (sysCursor != null && sysCursor.moveToFirst()) {
            return sysCursor;
        } else {
            if (sysCursor != null) {
                sysCursor.close();
            }
            return super.queryNumber();
        }
    }

}
