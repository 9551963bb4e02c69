/*
 * Overrides two hooks of the base contact-group DAO for one device model: fillValues stamps fixed
 * account and sync columns into a new group's values, and queryGroups reads back the id and title
 * of rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

/**
 * Group DAO for this model: new groups go to the Motorola unconnected contacts account, and group
 * queries skip rows flagged deleted.
 */
public class MOTO_ME501_GrooupDaoV2 extends ContactGroupDao {

    public MOTO_ME501_GrooupDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    public void fillValues(ContentValues contentvalue) {
        contentvalue.put(ContactsContract.Groups.ACCOUNT_NAME, "Contacts");
        contentvalue.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");
        // DIRTY set to 1 flags the row as locally changed for the sync side; super is not called,
        // so this method adds only these five keys.
        contentvalue.put(ContactsContract.Groups.SHOULD_SYNC, 1);
        contentvalue.put(ContactsContract.Groups.DIRTY, 1);
        contentvalue.put(ContactsContract.Groups.SYNC3, "blur");
    }

    @Override
    public Cursor queryGroups() {
        // The deleted flag is bound through the argument "0"; the caller owns the returned cursor
        // and must close it.
        Cursor tmpcursor = contentResolver.query(ContactsContract.Groups.CONTENT_URI,
                new String[] { ContactsContract.Groups._ID, ContactsContract.Groups.TITLE },
                ContactsContract.Groups.DELETED + "=?", new String[] { "0" }, null);
        return tmpcursor;

    }
}
