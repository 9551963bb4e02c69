/*
 * Limits contact reads for one device model to raw contacts that are not deleted and whose account
 * name is neither 'vnd.sec.contact.sim' nor 'vnd.sec.contact.sim2'. The inherited
 * getExcludeSqlString() clause is added after that. queryNumber and getAllEntityIds share this
 * selection, and each falls back to its inherited version when no row matches. handleGroups only
 * calls contactGroupHelper.checkGroups().
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * adaptive for sumsung I809
 */
public class Sumsung_I809_ContactDaoV2 extends SYSContactDaoV2 {

    /**
     * The tag.
     */
    private static final String TAG = "Sumsung_I809_ContactDaoV2";

    public Sumsung_I809_ContactDaoV2(Context mContext) {
        super(mContext);
    }

    // 只查询手机上的联系人，排除SIM卡账户
    @Override
    public Cursor queryNumber() {
        Cursor cursor = null;
        try {
            // The exclusion string is glued on right after the closing parenthesis. It must be
            // empty or begin with its own connector for the SQL to parse.
            String filterStr = getExcludeSqlString();
            cursor = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[]{RawContacts._ID},
                    "("
                            + RawContacts.DELETED
                            + " = 0 AND "
                            + RawContacts.ACCOUNT_NAME
                            + " <> 'vnd.sec.contact.sim' AND "
                            + RawContacts.ACCOUNT_NAME
                            + " <> 'vnd.sec.contact.sim2')" + filterStr, null,
                    null);
        } catch (Throwable e) {
            Plog.e(TAG, "queryNumber Throwable " + e.getMessage());
        }
        // The cursor stays open for the caller only when it has a row. An empty cursor is closed
        // and a null one is skipped, and both cases go to super.queryNumber().
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        } else if (cursor != null) {
            cursor.close();
        }

        return super.queryNumber();
    }

    @Override
    public void handleGroups() {
        //做三星特殊处理
        contactGroupHelper.checkGroups();
    }

    @Override
    public void getAllEntityIds(ArrayList arrayList) {
        Cursor cursor = null;
        try {
            String filterStr = getExcludeSqlString();
            cursor = contentResolver
                    .query(RawContacts.CONTENT_URI,
                            new String[]{RawContacts._ID},
                            "("
                                    + RawContacts.DELETED
                                    + " = 0 AND "
                                    + RawContacts.ACCOUNT_NAME
                                    + " <> 'vnd.sec.contact.sim' AND "
                                    + RawContacts.ACCOUNT_NAME
                                    + " <> 'vnd.sec.contact.sim2')" + filterStr,
                            null, null);

            // Each row's _ID is added to arrayList as a string. The inherited getAllEntityIds
            // fills the list only when the selection matched nothing, so the two queries never
            // both add ids.
            if (cursor != null && cursor.moveToFirst()) {
                // get the first id at the first column
                int columnIndex = 0;
                while (!cursor.isAfterLast()) {
                    // get all person id from the person-database
                    String id = cursor.getString(columnIndex);
                    arrayList.add(id);
                    cursor.moveToNext();
                }
            } else {
                super.getAllEntityIds(arrayList);
            }
        } catch (Throwable e) {
            Plog.e(TAG, "getAllEntityId Throwable " + e.getMessage());
        } finally {
            // The cursor is closed on every path. An exception is only logged, so the caller sees
            // no error and may get a partial list.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
