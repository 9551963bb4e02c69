/*
 * Keeps only contacts that are not SIM entries, using an is_sim column on the raw contacts table.
 * getAllEntityIds drops SIM rows in Java, while queryNumber drops them in SQL, so the two can
 * choose differently whether to fall back to the inherited queries.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SAMSUNG_S5670_ContactDaoV2 extends SYSContactDaoV2 {

    public SAMSUNG_S5670_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void getAllEntityIds(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            String excludeSqlString = getExcludeSqlString();
            // Only the deleted flag is filtered in SQL, bound as the string "0". SIM rows are
            // removed in the loop below by reading column 1.
            String selection = "(" + RawContacts.DELETED + "=?)" + excludeSqlString;
            String[] selectionArgs = new String[] { String.valueOf(0) };
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { BaseColumns._ID, "is_sim" },
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    // For rows (_ID 1, is_sim 0), (2, 1) and (3, 0), only "1" and "3" are added.
                    // If every undeleted row is a SIM row, the list stays empty and the inherited
                    // lookup is not tried, because the cursor itself was non-empty.
                    if (cursor.getInt(1) == 0) { // 只保留非SIM卡联系人
                        entityIds.add(cursor.getString(0));
                    }
                }
            } else {
                super.getAllEntityIds(entityIds);
            }
        } catch (Throwable e) {
            Plog.e("SAMSUNG_S5670_ContactDaoV2", "getAllEntityIdDefault Throwable " + e.getMessage());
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
            // Here is_sim = 0 is part of the SQL, so unlike getAllEntityIds, the inherited query
            // runs when only SIM rows exist.
            String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + "is_sim" + " = 0 )"
                    + excludeSqlString;
            String sortOrder = null;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { BaseColumns._ID }, selection, null, sortOrder);
        } catch (Throwable e) {
            Plog.e("SAMSUNG_S5670_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // The matching cursor is returned open and on its first row, and the caller must close it.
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
