/*
 * Maps the bare English titles for friends, family and coworkers to Chinese, and stamps new group
 * rows with a fixed account name and type.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HTC_G14_ROMRUU_GroupDaoV2 extends ContactGroupDao {

    public HTC_G14_ROMRUU_GroupDaoV2(Context context) {
        super(context);

    }

    @Override
    public String translateTitle(String title) {
        if ("Friends".equals(title))
            title = "好友";
        else if ("Family".equals(title))
            title = "家人";
        else if ("Coworkers".equals(title))
            title = "同事";

        return title;
    }

    /**
     * Each value is a fresh String copy of its literal; ContentValues stores it like the literal
     * itself, so the row gets identical text.
     */
    @Override
    public void fillValues(ContentValues values) {
        values.put(ContactsContract.Groups.ACCOUNT_NAME, new String("pcsc"));
        values.put(ContactsContract.Groups.ACCOUNT_TYPE, new String(
                "com.htc.android.pcsc"));
    }
}
