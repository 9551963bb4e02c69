/*
 * Builds on SIM_Acount_Name_ContactDaoV2, so id listing still drops SIM-style accounts. New and
 * updated contacts get the account name and type "vnd.sec.contact.phone". queryNumber counts
 * non-deleted rows whose is_sim column is 0.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.sync.contact.ContactSyncParams;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SumSung_GT_T959_ContactV2 extends SIM_Acount_Name_ContactDaoV2
{
  public SumSung_GT_T959_ContactV2(Context context)
  {
    super(context);
  }

  @Override
  public Builder applyAccountValues(Builder builder)
  {
    return builder
        .withValue("account_name", "vnd.sec.contact.phone")
        .withValue(
        "account_type", "vnd.sec.contact.phone");
  }

  @Override
  public ContentProviderOperation buildUpdateOperation(IEntity entity, ArrayList list, ContactSyncParams params)
  {
    // Starred is "1" only when params.starred equals 1. The row is chosen by its id concatenated
    // into the selection.
    return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI).withSelection("_id=" + entity.getId(), null).withValue("starred", params.starred == 1 ? "1" : "0").withValue("account_name", "vnd.sec.contact.phone")
        .withValue("account_type", "vnd.sec.contact.phone").withValue("custom_ringtone", params.customRingtone).build();
  }

  @Override
  public Cursor queryNumber()
  {
    Cursor cursor = null;
    try
    {
      String selectionSuffix = getExcludeSqlString();
      // Any throw from this query is logged, and control goes on to the empty-result check, which
      // then takes the inherited count.
      cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id" }, "(deleted = 0 AND is_sim = 0)" + selectionSuffix, null, null);
    } catch (Throwable e)
    {
      Plog.e("SumSung_GT_T959_ContactV2", "queryNumber Throwable " + e.getMessage());
    }
    if ((cursor == null) || (!cursor.moveToFirst()))
    {
      if (cursor != null)
        cursor.close();
      // This resolves to the inherited queryNumber, since SIM_Acount_Name_ContactDaoV2 defines
      // none of its own.
      return super.queryNumber();
    }
    return cursor;
  }
}
