/*
 * Adapts contact storage so that raw contacts are written to, and read from, the "local-contacts"
 * account. applyAccountValues stamps that account on inserts. getAllEntityIds and queryNumber both
 * select undeleted raw contacts with that account name, and each falls back to the inherited query
 * when its own query finds nothing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * <br>
 * MOTO_XT883手机 联系人
 */
public class MOTO_XT883_SYSContactDaoV2 extends SYSContactDaoV2 {
    public MOTO_XT883_SYSContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public ContentProviderOperation.Builder applyAccountValues(ContentProviderOperation.Builder builder) {
        // Both account columns are set on the insert builder, so new rows land in the account that
        // the two queries below filter on. If this name and the query arguments drift apart,
        // freshly written contacts become invisible to those queries.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "local-contacts").withValue(RawContacts.ACCOUNT_TYPE, "com.local.contacts");
    }

    @Override
    public void getAllEntityIds(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            String excludeSqlString = getExcludeSqlString();
            String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " = ? )"
                    + excludeSqlString;
            String[] selectionArgs = new String[]{"local-contacts"};
            String sortOrder = null;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, selectionArgs, sortOrder);
            // A null cursor or an empty result hands the call to the inherited lookup. A cursor
            // with even one row means no inherited IDs are added.
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    entityIds.add(cursor.getString(0));
                }
            } else {
                super.getAllEntityIds(entityIds);
            }
        } catch (Throwable e) {
            // Any error is logged and swallowed, including one from the inherited lookup, and
            // entityIds keeps whatever was added before the failure.
            Plog.e("MOTO_XT883_SYSContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public Cursor queryNumber() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, RawContacts.DELETED + " = 0" + " AND "
                    + RawContacts.ACCOUNT_NAME + " = " + "? ", new String[]{"local-contacts"}, null);
        } catch (Throwable e) {
            Plog.e("MOTO_XT883_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // On success the cursor is returned still open and already on its first row, and the
        // caller must close it. An exception from super.queryNumber() is not caught here.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor; // 直接返回
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumber();
        }
    }
}
