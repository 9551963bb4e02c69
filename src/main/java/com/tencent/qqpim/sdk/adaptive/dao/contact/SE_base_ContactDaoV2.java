/*
 * Fixes which account contact writes go to on this device family. Inserts get their account name
 * and type from applyAccountValues. Updates are built as one raw-contact update that also resets
 * the account, starred flag and ringtone. Subclasses inherit both.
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

public class SE_base_ContactDaoV2 extends SYSContactDaoV2
{
  public SE_base_ContactDaoV2(Context context)
  {
    super(context);
  }

  @Override
  public Builder applyAccountValues(Builder builder)
  {
    return builder
        .withValue("account_name", "Phone contacts")
        .withValue(
        "account_type", "com.sonyericsson.localcontacts");
  }

  @Override
  public ContentProviderOperation buildUpdateOperation(IEntity entity, ArrayList list, ContactSyncParams params)
  {
    return ContentProviderOperation
        .newUpdate(RawContacts.CONTENT_URI)
        .withSelection("_id=" + entity.getId(), null)
        .withValue("starred", params.starred == 1 ? "1" : "0")
        .withValue("account_name", "Phone contacts")
        .withValue(
        "account_type", "com.sonyericsson.localcontacts")
        .withValue("custom_ringtone", params.customRingtone)
        .build();
  }
}
