/*
 * Lists and counts the raw contacts of the "local-contacts" account that are flagged dirty and not
 * deleted, delegating to the inherited queries when that selection finds no rows. No write method
 * is overridden, so inserts keep whatever account values the parent class applies.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT910_ContactDaoV2 extends SYSContactDaoV2 {
    public MOTO_XT910_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void getAllEntityIds(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            String excludeSqlString = getExcludeSqlString();
            // The single ? is bound to the account name. The text from getExcludeSqlString() is
            // appended after the closing parenthesis, outside the grouped conditions.
            String selection = "((" + RawContacts.DIRTY + " = 1 AND " + RawContacts.DELETED + " = 0) AND " + RawContacts.ACCOUNT_NAME + " = ? )"
                    + excludeSqlString;
            String[] selectionArgs = new String[]{"local-contacts"};
            String sortOrder = null;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, selectionArgs, sortOrder);
            // A null or empty cursor triggers the inherited lookup. Otherwise every matching _ID
            // is added as a string, in provider order.
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    entityIds.add(cursor.getString(0));
                }
            } else {
                super.getAllEntityIds(entityIds);
            }
        } catch (Throwable e) {
            // Errors are only logged, and entityIds may already hold some IDs when one occurs.
            Plog.e("MOTO_XT910_SYSContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
            Plog.e("MOTO_XT910_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // On success the caller receives an open cursor already on its first row and must close
        // it. An exception from super.queryNumber() propagates to the caller.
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
