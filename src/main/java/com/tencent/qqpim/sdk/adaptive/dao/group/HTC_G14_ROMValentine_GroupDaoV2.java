/*
 * Extends the bare-title mapping with a fourth case for a long fixed favorites title, and writes
 * new groups under a fixed account name and type.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HTC_G14_ROMValentine_GroupDaoV2 extends ContactGroupDao {

    public HTC_G14_ROMValentine_GroupDaoV2(Context context) {
        super(context);
    }

    /**
     * The long title is matched whole and exactly, so a title differing in any character stays as
     * it is; the branches are exclusive, so their order has no effect.
     */
    @Override
    public String translateTitle(String title) {
        if ("Friends".equals(title))
            title = "好友";
        else if ("Family".equals(title))
            title = "家人";
        else if ("Coworkers".equals(title))
            title = "同事";
        else if ("Favorite_8656150684447252476_6727701920173350445"
                .equals(title))
            title = "收藏夹";

        return title;
    }

    @Override
    public void fillValues(ContentValues values) {
        values.put(ContactsContract.Groups.ACCOUNT_NAME, new String("pcsc"));
        values.put(ContactsContract.Groups.ACCOUNT_TYPE, new String(
                "com.htc.android.pcsc"));
    }

}
