/*
 * Lists raw contact ids for backup and drops those whose account name marks a SIM-style account.
 * getAllEntityIds reads every non-deleted row and asks shouldExportAccount about its account name.
 * shouldExportAccount lower-cases the name and checks it against isSimAccountType's fixed list.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Locale;

public class SIM_Acount_Name_ContactDaoV2 extends SYSContactDaoV2
{
  public SIM_Acount_Name_ContactDaoV2(Context context)
  {
    super(context);
  }

  protected boolean isSimAccountType(String accountName)
  {
    // The match is exact and case-sensitive here. Callers going through shouldExportAccount pass a
    // US-lower-cased name, so "SIM" becomes "sim" and matches.
    String[] types = { "vnd.sec.contact.sim", "vnd.sec.contact.sim2", "vnd.sec.contact.sim", "g-contacts", "c-contacts",
        "uim", "UIM", "SIM", "sim" };
    for (int i = 0; i < types.length; i++)
      if (types[i].equals(accountName))
        return true;
    return false;
  }

  /**
   * Whether contacts of this account are backed up: all but those of SIM-like accounts.
   */
  public boolean shouldExportAccount(String accountName)
  {
    // A null account name counts as exportable, as does any name not in the list, such as
    // "vnd.sec.contact.phone".
    return !((null != accountName && isSimAccountType(accountName.toLowerCase(Locale.US))));
  }

  @Override
  public void getAllEntityIds(ArrayList ids)
  {
    Cursor cursor = null;
    try
    {
      String selectionSuffix = getExcludeSqlString();
      cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id", "account_type", "account_name" }, "(deleted=?)" + selectionSuffix, new String[] { String.valueOf(0) }, null);
      // The inherited listing is used only when the query returns no rows. If rows exist but all
      // belong to SIM accounts, ids stays empty and nothing falls back.
      if ((cursor == null) || (!cursor.moveToFirst()))
      {
        super.getAllEntityIds(ids);
      } else
      {
        // Skip contacts stored on the SIM card
        while (!cursor.isAfterLast())
        {
          String account_name = cursor.getString(2);
          if (shouldExportAccount(account_name))
          {
            ids.add(cursor.getString(0));
          }
          cursor.moveToNext();
        }
      } 
      
    } catch (Throwable t)
    {
      Plog.e("SIM_Acount_Name_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
    } finally {
	    if (cursor != null)
	    {
	      try
	      {
	        cursor.close();
	      }catch (Exception e)
	      {
	        Plog.e("SIM_Acount_Name_ContactDaoV2", "exception when close cursor : " + e.getMessage());
	      }
	    }
    }
  }

}
