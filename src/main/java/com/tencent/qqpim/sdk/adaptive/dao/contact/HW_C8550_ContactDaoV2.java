/*
 * Lists the ids of live raw contacts for one handset model, skipping those whose account name is
 * "uim" in any letter case. The query fetches _ID, account type and account name, but only the
 * first and third columns are read. When the query finds no rows, the superclass listing is used
 * instead.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HW_C8550_ContactDaoV2 extends SYSContactDaoV2 {
    public HW_C8550_ContactDaoV2(Context ct){
        super(ct);
    }

    /**
     * DELETED is bound to "0" through the placeholder. For example, account names null, "Phone"
     * and "UIM" add ids for the first two only, because the name is lowercased before comparing.
     * Failures are logged and swallowed, and the cursor is closed in finally.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void getAllEntityIds(ArrayList sourceGroupIdsRef) {
        Cursor cur = null;
        try {
            String where = "(" + ContactsContract.RawContacts.DELETED
                    + "=?)" + getExcludeSqlString();

            String finalWhereString = where + "";
            cur = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                    ContactsContract.RawContacts._ID,ContactsContract.RawContacts.ACCOUNT_TYPE,ContactsContract.RawContacts.ACCOUNT_NAME
            }, finalWhereString, new String[] { String.valueOf(0)
            }, null);

            if (cur != null && cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    // 如果不是SIM 联系人,则导入
                    String accname = cur.getString(2);
                    if(accname==null||!accname.toLowerCase().equals("uim")){
                        sourceGroupIdsRef.add(cur.getString(0));
                    }
                    cur.moveToNext();
                }
            } else {
                super.getAllEntityIds(sourceGroupIdsRef);
            }
        } catch(Throwable e){
            Plog.e("HW_C8550_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {

            if (cur != null) {
                cur.close();
            }
        }
    }

}
