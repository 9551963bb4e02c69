/*
 * Counts rows for one device by querying raw contacts that are not deleted and still dirty, and
 * uses the inherited query when this one fails or finds nothing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.utils.log.Plog;

public class SE_MT11i_ContactDaoV2 extends SE_base_ContactDaoV2
{
  public SE_MT11i_ContactDaoV2(Context context)
  {
    super(context);
  }

  @Override
  public Cursor queryNumber()
  {
    Cursor cursor = null;
    try
    {
      cursor = contentResolver.query(
          RawContacts.CONTENT_URI,
          new String[] { "_id" },
          "deleted = 0 AND dirty = 1", null, null);
    } catch (Throwable e)
    {
      Plog.e("SE_MT11i_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
    }
    // Fall back to the default query when nothing matched
    if ((cursor == null) || (!cursor.moveToFirst()))
    {
      if (cursor != null)
        cursor.close();
      return super.queryNumber();
    }
    return cursor;
  }
}
