/*
 * Picks raw contacts by a device-specific column rather than by account: undeleted rows whose
 * indicate_phone_or_sim_contact value is -1. The ID list and the counting cursor share this
 * selection and hand over to the inherited queries when it returns nothing.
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
 * <br/>
 * Philips W632-电话
 */
public class PHILIPS_W632_ContactDaoV2 extends SYSContactDaoV2 {

    public PHILIPS_W632_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public void getAllEntityIds(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            String excludeSqlString = getExcludeSqlString();
            // The -1 is written into the SQL text, so the query passes null selection arguments. A
            // row with any other value in that column is excluded.
            String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + "indicate_phone_or_sim_contact" + " = -1)" + excludeSqlString;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { BaseColumns._ID }, selection, null, null);
            // A cursor with any matching row suppresses the inherited lookup entirely.
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    entityIds.add(cursor.getString(0));
                }
            } else {
                super.getAllEntityIds(entityIds);
            }
            // onLoadFinished() is reached on both branches, but not when an exception jumps to the
            // catch block.
            onLoadFinished();
        } catch (Throwable e) {
            Plog.e("PHILIPS_W632_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
            String selection = "(" + RawContacts.DELETED + " = 0" + " AND " + "indicate_phone_or_sim_contact" + " = -1)" + excludeSqlString;
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { BaseColumns._ID }, selection, null, null);
        } catch (Throwable e) {
            Plog.e("PHILIPS_W632_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // The open cursor is returned on its first row, and the caller closes it. An exception
        // from super.queryNumber() is not caught.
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
