/*
 * Group DAO for one device model that renames three default titles and places new groups in the
 * phone's local contacts account; querying is inherited.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class SE_LT26i_GroupDaoV2  extends ContactGroupDao {
    public SE_LT26i_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    public String translateTitle(String oldname) {
        String newname = oldname;

        // Example: "Friends" maps to its label, while "friends" matches no branch because equals
        // is case-sensitive and comes back as given.
        if ("Colleagues".equals(oldname))
            newname = "同事";
        else if ("Friends".equals(oldname))
            newname = "好友";
        else if ("Family".equals(oldname))
            newname = "家人";

        return newname;
    }

    @Override
    public void fillValues(ContentValues contentvalue) {
        // Only account name and type are written; super is not called.
        contentvalue.put(ContactsContract.Groups.ACCOUNT_NAME, "Phone contacts");
        contentvalue.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
    }
}
