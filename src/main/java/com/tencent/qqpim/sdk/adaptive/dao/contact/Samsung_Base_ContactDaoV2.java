/*
 * Limits backup on this device family to raw contacts in the account "vnd.sec.contact.phone", plus
 * the shared exclusion clause, for both id listing and queryNumber. An empty result hands over to
 * the inherited SYSContactDaoV2 version, so devices without that account still get the inherited
 * result.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class Samsung_Base_ContactDaoV2 extends SYSContactDaoV2
{
  public Samsung_Base_ContactDaoV2(Context context)
  {
    super(context);
  }

  @Override
  public void getAllEntityIds(ArrayList ids)
  {
    Cursor cursor = null;
    try
    {
      String selectionSuffix = getExcludeSqlString();
      cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id" }, "(deleted = 0 AND account_name = ? )" + selectionSuffix, new String[] { "vnd.sec.contact.phone" }, null);
      // A query exception skips the fallback: it is logged, and ids keeps any entries already
      // added.
      if ((cursor == null) || (!cursor.moveToFirst()))
      {
        super.getAllEntityIds(ids);
      } else
      {
        while (!cursor.isAfterLast())
        {
          ids.add(cursor.getString(0));
          cursor.moveToNext();
        }
        
      } 
    } catch (Throwable t)
    {
      Plog.e("Samsung_Base_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
    } finally {
	    if (cursor != null)
	    {
	      cursor.close();
	    }
    }
  }

  @Override
  public Cursor queryNumber()
  {
    Cursor cursor = null;
    try
    {
      String selectionSuffix = getExcludeSqlString();
      cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id" }, "(deleted = 0 AND account_name = ? )" + selectionSuffix, new String[] { "vnd.sec.contact.phone" }, null);
    } catch (Throwable e)
    {
      Plog.e("Samsung_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
    }
    // A zero-row cursor is closed before delegating. A successful one is returned on its first row
    // for the caller to close.
    if ((cursor == null) || (!cursor.moveToFirst()))
    {
      if (cursor != null)
        cursor.close();
      return super.queryNumber();
    }
    return cursor;
  }
}
