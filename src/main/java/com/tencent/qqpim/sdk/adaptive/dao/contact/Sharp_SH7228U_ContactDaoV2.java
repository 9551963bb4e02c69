/*
 * Adjusts contact import for one device. A contact with no name entry gets a placeholder name
 * record, and three fixed group names count as system groups.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class Sharp_SH7228U_ContactDaoV2 extends SYSContactDaoV2
{
  public Sharp_SH7228U_ContactDaoV2(Context context)
  {
    super(context);
  }

  @Override
  public ContactRecord findOrCreateName(IEntity entity, ContactRecord first, ContactRecord second)
  {
    if ((entity != null) && (entity.moveToFirst()))
    {
      // The scan moves the entity's own cursor, which is left on the "N" entry or past the last
      // entry. A null return tells the caller a name already exists.
      while (!entity.isAfterLast())
      {
        if (entity.getCurrentEntry().getValue(0).equals("N"))
        {
          return null;
        }
        entity.moveToNext();
      }
    }
    
    // No name entry present: supply a placeholder name
    ContactRecord record = new ContactRecord();
    record.setValue(0, "N");
    record.setValue(2, "未命名");
    return record;
  }

  @Override
  public void checkSystemGroup(String groupName)
  {
    if (("家人".equals(groupName)) || ("同事".equals(groupName)) || ("朋友".equals(groupName)))
      hasSystemGroup = true;
  }
}
