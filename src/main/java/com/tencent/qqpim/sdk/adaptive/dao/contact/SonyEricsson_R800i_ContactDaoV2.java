/*
 * Counts raw contacts for one device using only rows that are not deleted and still dirty, with
 * the shared exclusion clause appended. It defers to the inherited queryNumber when that yields
 * nothing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class SonyEricsson_R800i_ContactDaoV2 extends SYSContactDaoV2
{
  public SonyEricsson_R800i_ContactDaoV2(Context context)
  {
    super(context);
  }

  @Override
  public Cursor queryNumber()
  {
    Cursor cursor = null;
    try
    {
      String selectionSuffix = getExcludeSqlString();
      // Deleted and dirty are bound as "0" and "1", so rows with dirty = 0 are never counted by
      // this query.
      cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id" }, "(deleted=? AND dirty=?)" + selectionSuffix, new String[] { String.valueOf(0), String.valueOf(1) }, null);
    } catch (Throwable e)
    {
      Plog.e("SonyEricsson_R800i_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
    }
    if ((cursor == null) || (!cursor.moveToFirst()))
    {
      if (cursor != null)
        cursor.close();
      return super.queryNumber();
    }
    return cursor;
  }
}
