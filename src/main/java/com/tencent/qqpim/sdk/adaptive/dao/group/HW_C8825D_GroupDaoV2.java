/*
 * Narrows the group listing to undeleted groups of the account named "Phone", returning each row's
 * ID and title.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HW_C8825D_GroupDaoV2 extends ContactGroupDao {

    public HW_C8825D_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * The two placeholders bind in order to "0" and "Phone"; groups under any other account name
     * are left out of the cursor.
     */
    @Override
    public Cursor queryGroups() {
        return contentResolver.query(
                ContactsContract.Groups.CONTENT_URI,
                new String[] {
                        ContactsContract.Groups._ID, ContactsContract.Groups.TITLE
                }, ContactsContract.Groups.DELETED + "=? AND "
                        + ContactsContract.Groups.ACCOUNT_NAME + "=?",
                new String[] {
                        "0", "Phone"
                }, null);
    }
}
