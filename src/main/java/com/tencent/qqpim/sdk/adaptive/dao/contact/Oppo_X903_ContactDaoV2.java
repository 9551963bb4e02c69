/*
 * Restricts ID listing and counting to undeleted raw contacts of one fixed account name. The class
 * extends SIM_Acount_Name_ContactDaoV2, so its fallback calls go to that parent rather than
 * straight to the base DAO. getAllEntityIds also calls onLoadFinished once its list is built.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * OPPO X903 联系人
 */
public class Oppo_X903_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
    public Oppo_X903_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void getAllEntityIds(ArrayList arrayList) {
        Cursor cursor = null;
        try {
            String excludeSqlString = getExcludeSqlString();
            String selection = "(" + RawContacts.DELETED + " = 0" +
                    " AND " + RawContacts.ACCOUNT_NAME + " = ?)" + excludeSqlString;
            // This single value binds the one ? in the selection, and queryNumber binds the same
            // value so that both reads see one row set.
            String[] selectionArgs = {"oppo"};
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, selectionArgs, null);
            // Only a null or empty cursor falls through to the parent's lookup.
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    arrayList.add(cursor.getString(0));
                }
            } else {
                super.getAllEntityIds(arrayList);
            }
            // onLoadFinished() runs after either branch. It is skipped when an exception is thrown
            // first, because the catch block does not call it.
            onLoadFinished();
        } catch (Throwable e) {
            Plog.e("KUPAI_N930_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
            String selection = "(" + RawContacts.DELETED + " = 0" +
                    " AND " + RawContacts.ACCOUNT_NAME + " = ?)" + excludeSqlString;
            String[] selectionArgs = {"oppo"};
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{BaseColumns._ID}, selection, selectionArgs, null);
        } catch (Throwable e) {
            Plog.e("KUPAI_N930_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // A non-empty cursor is handed back open on its first row. Otherwise it is closed and the
        // parent's queryNumber() result is returned.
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
