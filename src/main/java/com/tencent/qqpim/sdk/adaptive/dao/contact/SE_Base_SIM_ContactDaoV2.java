/*
 * Writes raw contacts into the "Phone contacts" account and reads back the undeleted rows of that
 * account. The ID list binds the account name as an argument, while the counting query inlines it
 * as a quoted literal; both select the same rows and fall back to the inherited queries when they
 * are empty.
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

public class SE_Base_SIM_ContactDaoV2 extends SYSContactDaoV2 {
	public SE_Base_SIM_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public ContentProviderOperation.Builder applyAccountValues(ContentProviderOperation.Builder builder) {
        // The name set here must stay equal to the string in both queries below, or new contacts
        // would not be listed or counted.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(RawContacts.ACCOUNT_TYPE,
                "com.sonyericsson.localcontacts");
    }

    @Override
    public void getAllEntityIds(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            String excludeSqlString = getExcludeSqlString();
            String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " = ?)" + excludeSqlString;
            // The account name fills the single ? placeholder in the selection.
            String[] selectionArgs = new String[]{"Phone contacts"};

            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // moveToFirst() already placed the cursor on row one. Each pass adds that row's
                // _ID and then advances, ending once the cursor moves past the last row.
                while (!cursor.isAfterLast()) {
                    entityIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                super.getAllEntityIds(entityIds);
            }

        } catch (Throwable e) {
            // Errors, including any from the inherited lookup, are logged and not rethrown, and
            // entityIds keeps whatever was added before the error.
            Plog.e("SE_Base_SIM_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
            String excludeSqlString = getExcludeSqlString();
            // The account name is embedded as a quoted literal, so null selection arguments are
            // passed. Changing the name requires editing this literal as well as the bound
            // argument above.
            String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " = 'Phone contacts')" + excludeSqlString;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, null, null);
        } catch (Throwable e) {
            Plog.e("SE_Base_SIM_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // The cursor is returned open on its first row. An empty one is closed before
        // super.queryNumber() runs.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumber();
        }
    }
}
