/*
 * Gives groups a fixed account name and type through an override of ContactGroupDao's fillValues;
 * all other behaviour is inherited.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class MOTO_XT685_GroupDaoV2 extends ContactGroupDao {

    public MOTO_XT685_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    /**
     * Only these two keys are written, overwriting anything the caller already put under them.
     * Other entries in the ContentValues are left as they were.
     */
    @Override
    public void fillValues(ContentValues contentvalue) {
        contentvalue.put(ContactsContract.Groups.ACCOUNT_NAME, "phone-contacts");
        contentvalue.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.contacts.phone");
    }
}
