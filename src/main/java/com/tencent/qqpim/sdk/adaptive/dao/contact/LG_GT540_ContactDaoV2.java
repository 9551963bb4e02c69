/*
 * Adapts the older Contacts.People store by tying contacts to a sync account value of "phone".
 * Inserts and updates write that value, queryNumber counts only such rows, and collectIds keeps
 * only such ids from the unfiltered cursor that queryAllEntityIds returns. Both queries fall back
 * to the inherited version when they fail or return nothing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class LG_GT540_ContactDaoV2 extends SYSContactDaoV1 {

    private static final String LOG_TAG = "LG_GT540_ContactDaoV2";

    public LG_GT540_ContactDaoV2(Context context) {
        super(context);
    }// END Constructor

    /**
     * Adds the sync account key to the inherited values field used when a contact is inserted.
     */
    @Override
    public void fillInsertValues() {
        // 同步账户
        values.put("_sync_account", "phone");
    }// END fillInsertValues

    /**
     * Advances with moveToNext before each read, so it visits the rows after the cursor's current
     * position; rows with any other account, including null, are skipped because equals is called
     * on the literal.
     */
    @Override
    public void collectIds(ArrayList entityIds, Cursor cursor) {
        // Expects a cursor shaped like queryAllEntityIds's: column 1 must be
        // _SYNC_ACCOUNT.
        while (cursor.moveToNext()) {
            // 只收集同步账号为phone的联系人
            String syncAccount = cursor.getString(1);
            if ("phone".equals(syncAccount)) {
                // The id column is found by name, while the account is read by its fixed index 1.
                entityIds.add(cursor.getString(cursor.getColumnIndex(Contacts.People._ID)));
            }//END if
        }// END while
    }// END collectIds

    @Override
    public Cursor queryNumber() {
        Cursor cursor = null;
        try {
            // Here the account filter runs in SQL with "phone" bound to ?, unlike
            // queryAllEntityIds, whose rows are filtered later in collectIds.
            cursor = contentResolver.query(Contacts.People.CONTENT_URI,
                    new String[] {
                        Contacts.People._ID
                    },

                    "_sync_account" + "=?",
                    new String[] {
                        "phone"
                    }, null);
        }// END try
        catch (Throwable t) {
            Plog.e(LOG_TAG, "queryNumber Throwable " + t.getMessage());
        }// END catch
        if (cursor != null && cursor.moveToFirst()) {
            // 正常联系人查询到才返回
            return cursor;
        } else {
            // 如果上面没获取到则执行父类方法
            if (cursor != null)
                cursor.close();
            return super.queryNumber();
        }
    }// END queryNumber

    @Override
    public Cursor queryAllEntityIds() {
        Cursor cursor = null;
        try {

            // No selection is given, so every person row is returned with _ID at index 0 and
            // _sync_account at index 1, ordered by the inherited SORT_ORDER.
            cursor = contentResolver.query(Contacts.People.CONTENT_URI,

            new String[] {
                    Contacts.People._ID, "_sync_account"
            },

            null,

            null, SORT_ORDER);
        }// END try
        catch (Throwable t) {
            Plog.e(LOG_TAG, "getAllEntityId Throwable " + t.getMessage());
        }// END catch
        if (cursor != null && cursor.moveToFirst()) {
            // 正常联系人查询到才返回
            return cursor;
        } else {
            // 如果上面没获取到则执行父类方法
            if (cursor != null)
                cursor.close();
            return super.queryAllEntityIds();
        }
    }// END queryAllEntityIds

    @Override
    public void fillUpdateValues() {
        // Updates write the same account value as inserts, so an edited contact still matches the
        // filters above.
        values.put("_sync_account", "phone");
    }// END fillUpdateValues

}// END class
