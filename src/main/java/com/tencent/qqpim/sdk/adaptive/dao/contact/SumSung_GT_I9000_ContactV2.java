/*
 * Limits the contact cursor to raw contacts that are not deleted and whose is_sim column is 0,
 * while id listing is inherited and so still drops SIM-like account names.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.utils.log.Plog;

public class SumSung_GT_I9000_ContactV2 extends SIM_Acount_Name_ContactDaoV2
{
  public SumSung_GT_I9000_ContactV2(Context context)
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
      // If the query throws, cursor stays null and the check below routes to the parent query
      // instead.
      cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id" }, "(deleted = 0 AND is_sim = 0)" + selectionSuffix, null, null);
    } catch (Throwable e)
    {
      Plog.e("SumSung_GT_I9000_ContactV2", "queryNumber Throwable " + e.getMessage());
    }
    // An empty result also falls back to the parent; the caller closes the returned cursor.
    if ((cursor == null) || (!cursor.moveToFirst()))
    {
      if (cursor != null)
        cursor.close();
      return super.queryNumber();
    }
    return cursor;
  }
}
