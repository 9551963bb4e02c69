/*
 * Assigns new groups to the device's phone account and changes nothing else.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class SumSung_GT_T959_GroupDaoV2 extends ContactGroupDao {
    public SumSung_GT_T959_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    public void fillValues(ContentValues contentvalue) {
        // Both keys get the same string; super is not called, so this method writes no other
        // columns.
        contentvalue.put(ContactsContract.Groups.ACCOUNT_NAME, "vnd.sec.contact.phone");
        contentvalue.put(ContactsContract.Groups.ACCOUNT_TYPE, "vnd.sec.contact.phone");
    }
}
