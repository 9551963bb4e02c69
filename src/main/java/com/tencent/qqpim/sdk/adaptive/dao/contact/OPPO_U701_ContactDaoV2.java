/*
 * Lists the IDs of undeleted raw contacts stored under one fixed account type, both as a list of
 * strings and as an open ID cursor, and defers to SYSContactDaoV2 whenever the device yields none.
 * getAllEntityIds and queryNumber build the same selection, including the clause from
 * getExcludeSqlString(), so both see the same rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * Selects by ACCOUNT_TYPE rather than ACCOUNT_NAME, and does not override applyAccountValues.
 */
public class OPPO_U701_ContactDaoV2 extends SYSContactDaoV2 {

    public OPPO_U701_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void getAllEntityIds(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            String excludeSqlString = getExcludeSqlString();
            // Any account name under the "com.oppo.contacts.device" type matches.
            String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_TYPE + " = ? )"
                    + excludeSqlString;
            // Bound to the single ? placeholder, so the type string needs no quoting and must
            // match the stored type exactly.
            String[] selectionArgs = new String[] { "com.oppo.contacts.device" };
            String sortOrder = null;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { BaseColumns._ID }, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                // moveToFirst above has already placed the cursor on row one, so the loop reads
                // before advancing; with three matching rows, three IDs are added in the
                // provider's default order, as no sort order is given.
                while (!cursor.isAfterLast()) {
                    entityIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                // Empty or failed-to-open results use the superclass listing; a Throwable anywhere
                // is logged and swallowed.
                super.getAllEntityIds(entityIds);
            }
        } catch (Throwable e) {
            Plog.e("OPPO_U701_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            // Runs on every path, including after a throw or the superclass fallback, so the query
            // cursor never outlives this call.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public Cursor queryNumber() {
        Cursor cursor = null;
        try {
            // Kept identical to the selection in getAllEntityIds; changing one without the other
            // makes the ID list and this cursor disagree.
            String excludeSqlString = getExcludeSqlString();
            String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_TYPE + " = ? )"
                    + excludeSqlString;
            String[] selectionArgs = new String[] { "com.oppo.contacts.device" };
            String sortOrder = null;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { BaseColumns._ID }, selection, selectionArgs, sortOrder);
        } catch (Throwable e) {
            // A failed query leaves cursor null, which leads to the superclass fallback below.
            Plog.e("OPPO_U701_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // Returns the open cursor on its first row; a null or empty one is closed before falling
        // back.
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
