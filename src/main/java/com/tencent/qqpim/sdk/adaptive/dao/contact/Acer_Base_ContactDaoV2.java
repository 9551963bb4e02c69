/*
 * Contact writer variant that tags each raw contact it writes with one fixed account name and
 * type, both through the account builder hook and in its own insert and update operations.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.sync.contact.ContactSyncParams;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class Acer_Base_ContactDaoV2 extends SYSContactDaoV2 {

    public Acer_Base_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public Builder applyAccountValues(Builder op) {
        // Builders passed through this hook get the same account pair that the insert and update
        // overrides below write.
        op.withValue(RawContacts.ACCOUNT_NAME, "Phone")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.android.acersync");
        return op;
    }

    @Override
    public ContentProviderOperation buildUpdateOperation(IEntity entity, ArrayList cacheValueList, ContactSyncParams params) {
        // Matches one raw contact by its id. Starred becomes "1" only when params.starred is
        // exactly 1, and any other value gives "0". The account pair and ringtone are rewritten,
        // and cacheValueList is not read.
        return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI).withSelection(
                RawContacts._ID + "=" + entity.getId(), null).withValue(RawContacts.STARRED,
                params.starred == 1 ? "1" : "0").withValue(
                RawContacts.ACCOUNT_NAME, "Phone").withValue(
                RawContacts.ACCOUNT_TYPE, "com.android.acersync").withValue(
                RawContacts.CUSTOM_RINGTONE, params.customRingtone).build();
    }

    @Override
    public ContentProviderOperation buildInsertOperation(IEntity entity, ContactSyncParams params) {
        // Inserts also set dirty to "1", flagging the new row as changed, and use the same starred
        // rule as updates.
        return ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(
                RawContacts.ACCOUNT_NAME, "Phone").withValue(
                RawContacts.ACCOUNT_TYPE, "com.android.acersync").withValue(
                RawContacts.CUSTOM_RINGTONE, params.customRingtone).withValue("dirty", "1").withValue(
                RawContacts.STARRED, params.starred == 1 ? "1" : "0").build();
    }

}
