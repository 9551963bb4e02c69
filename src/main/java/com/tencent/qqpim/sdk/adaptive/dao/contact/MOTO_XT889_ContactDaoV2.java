/*
 * Writes raw contacts into the "local-contacts" account and reads back only the rows of that
 * account that are flagged dirty and not deleted. The ID list and the counting cursor build the
 * same selection, and both delegate to the inherited versions when it matches no rows.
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

public class MOTO_XT889_ContactDaoV2 extends SYSContactDaoV2 {
    public MOTO_XT889_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public ContentProviderOperation.Builder applyAccountValues(ContentProviderOperation.Builder builder) {
        // The account name written here equals the bound argument of both queries, so inserted
        // rows can be found again once the provider marks them dirty.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "local-contacts").withValue(RawContacts.ACCOUNT_TYPE, "com.local.contacts");
    }

    @Override
    public void getAllEntityIds(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            String excludeSqlString = getExcludeSqlString();
            // DIRTY = 1 narrows the set to rows flagged as changed. For example, an undeleted
            // "local-contacts" row with DIRTY = 0 is left out; if every row is like that, the
            // cursor is empty and the inherited lookup runs instead.
            String selection = "((" + RawContacts.DIRTY + " = 1 AND " + RawContacts.DELETED + " = 0) AND " + RawContacts.ACCOUNT_NAME + " = ? )"
                    + excludeSqlString;
            String[] selectionArgs = new String[]{"local-contacts"};
            String sortOrder = null;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, selectionArgs, sortOrder);
            // The fallback is taken only when nothing matched, so the result is either this
            // account's rows or the inherited set, never both.
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    entityIds.add(cursor.getString(0));
                }
            } else {
                super.getAllEntityIds(entityIds);
            }
        } catch (Throwable e) {
            // Failures are logged and dropped, so the caller may receive a partly filled list with
            // no signal of the error.
            Plog.e("MOTO_XT553_SYSContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
            String selection = "((" + RawContacts.DIRTY + " = 1 AND " + RawContacts.DELETED + " = 0) AND " + RawContacts.ACCOUNT_NAME + " = ? )"
                    + excludeSqlString;
            String[] selectionArgs = new String[]{"local-contacts"};
            String sortOrder = null;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, selectionArgs, sortOrder);
        } catch (Throwable e) {
            Plog.e("MOTO_XT553_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // The matched cursor is returned open and positioned on its first row, and closing it is
        // the caller's job. Empty or null results are closed here before the inherited query runs.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;  // 直接返回
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumber();
        }
    }
}
