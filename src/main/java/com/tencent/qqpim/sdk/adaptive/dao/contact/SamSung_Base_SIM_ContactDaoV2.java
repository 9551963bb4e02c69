/*
 * Lists and counts raw contacts through a selection supplied by getSimSelection, so a subclass
 * changes the filter by overriding that one method. Both getAllEntityIds and queryNumber wrap that
 * selection in parentheses, append the shared exclusion clause, and fall back to the inherited
 * versions when the query returns no rows.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.report.error.SyncErrorReporter;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SamSung_Base_SIM_ContactDaoV2 extends SYSContactDaoV2
{
  public SamSung_Base_SIM_ContactDaoV2(Context context)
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
      String simSelection = getSimSelection();
      // The parentheses stop an OR inside an overriding selection from binding across the appended
      // suffix. No selection arguments are passed, so an override must be a complete literal
      // clause.
      cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id" }, "(" + simSelection + ")" + selectionSuffix, null, null);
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
      // Failures while listing ids are also sent to the sync error reporter, while queryNumber
      // only logs.
      Plog.e("SamSung_Base_SIM_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
      SyncErrorReporter.report("getAllEntityId Throwable " + t.getMessage());
    } finally {
	    if (cursor != null)
	    {
	      try
	      {
	        cursor.close();
	      }catch (Exception e)
	      {
	        Plog.e("SamSung_Base_SIM_ContactDaoV2", "exception when close cursor : " + e.getMessage());
	      }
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
      String simSelection = getSimSelection();
      cursor = contentResolver.query(
          RawContacts.CONTENT_URI,
          new String[] { "_id" },
          "(" + simSelection + ")" + selectionSuffix, null, null);
    } catch (Throwable e)
    {
      Plog.e("SamSung_Base_SIM_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
    }
    if ((cursor == null) || (!cursor.moveToFirst()))
    {
      if (cursor != null)
        cursor.close();
      return super.queryNumber();
    }
    return cursor;
  }

  /**
   * By default this keeps non-deleted rows outside 'primary.sim.account_name'. Rows with a NULL
   * account_name fail the <> test in SQL and are left out too.
   */
  protected String getSimSelection()
  {
    return "deleted = 0 AND account_name <> 'primary.sim.account_name'";
  }
}
