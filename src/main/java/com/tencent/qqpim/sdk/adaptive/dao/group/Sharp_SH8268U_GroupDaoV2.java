/*
 * Makes groups created for this model hidden by writing only the visibility column.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class Sharp_SH8268U_GroupDaoV2 extends ContactGroupDao {
    public Sharp_SH8268U_GroupDaoV2(Context mContext) {
        super(mContext);
    }
    @Override
    public void fillValues(ContentValues contentvalue) {
        // The value goes in as the string "0"; without a super call no account columns are set by
        // this method.
        String Visible = new String("0");
        contentvalue.put(ContactsContract.Groups.GROUP_VISIBLE, Visible);
    }

}
