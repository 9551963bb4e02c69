/*
 * Fills group rows with a fixed account plus sync and dirty flags by overriding ContactGroupDao's
 * fillValues; all other behaviour is inherited.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class MOTO_ME722_GroupDaoV2 extends ContactGroupDao {

    public MOTO_ME722_GroupDaoV2(Context mContext) {
        super(mContext);
    }

    /**
     * Writes five keys into the caller's ContentValues, replacing any values already under them.
     * SHOULD_SYNC and DIRTY are both set to 1, and SYNC3 gets the literal "blur".
     */
    @Override
    public void fillValues(ContentValues contentvalue) {
        contentvalue.put(ContactsContract.Groups.ACCOUNT_NAME, "Contacts");
        contentvalue.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");
        contentvalue.put(ContactsContract.Groups.SHOULD_SYNC, 1);
        contentvalue.put(ContactsContract.Groups.DIRTY, 1);
        contentvalue.put(ContactsContract.Groups.SYNC3, "blur");
    }

}
