/*
 * Limits backup to raw contacts whose account name is "Phone", adding the shared exclusion clause,
 * both when listing ids and in queryNumber. Both queries fall back to the inherited versions when
 * the filtered query yields no rows. Updates reset the row's account to "Phone"/"FIH" along with
 * starred and ringtone, so an updated contact stays inside the account these queries select.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.sync.contact.ContactSyncParams;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SHARP_SH8188U_ContactDaoV2 extends SYSContactDaoV2
{
  public SHARP_SH8188U_ContactDaoV2(Context context)
  {
    super(context);
  }

  @Override
  public ContentProviderOperation buildUpdateOperation(IEntity entity, ArrayList list, ContactSyncParams params)
  {
    // Starred becomes "1" only when params.starred is exactly 1, otherwise "0".
    return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI).withSelection("_id=" + entity.getId(), null).withValue("starred", params.starred == 1 ? "1" : "0").withValue("account_name", "Phone").withValue("account_type", "FIH")
        .withValue("custom_ringtone", params.customRingtone).build();
  }

  @Override
  public void getAllEntityIds(ArrayList ids)
  {
    Cursor cursor = null;
    try
    {
      // The suffix is appended right after the closing parenthesis, so a non-empty suffix must
      // begin with its own SQL operator for the selection to parse.
      String selectionSuffix = getExcludeSqlString();
      cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id" }, "(deleted = 0 AND account_name = ? )" + selectionSuffix, new String[] { "Phone" }, null);
      // Only a missing or empty result uses the inherited listing. A throw from the query or the
      // loop is logged, and ids keeps whatever was added before it.
      if ((cursor == null) || (!cursor.moveToFirst()))
        super.getAllEntityIds(ids);
      else
        while (!cursor.isAfterLast())
        {
          ids.add(cursor.getString(0));
          cursor.moveToNext();
        }
    } catch (Throwable e)
    {
      Plog.e("SHARP_SH8188U_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
    } finally
    {
      if (cursor != null)
        cursor.close();
    }
  }

  @Override
  public Cursor queryNumber()
  {
    Cursor cursor = null;
    try
    {
      String selectionSuffix = getExcludeSqlString();
      cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id" }, "(deleted = 0 AND account_name = ? )" + selectionSuffix, new String[] { "Phone" }, null);
    } catch (Throwable e)
    {
      Plog.e("SHARP_SH8188U_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
    }
    // An empty cursor is closed before delegating, so the caller gets exactly one open cursor,
    // placed on its first row.
    if ((cursor == null) || (!cursor.moveToFirst()))
    {
      if (cursor != null)
        cursor.close();
      return super.queryNumber();
    }
    return cursor;
  }
}
