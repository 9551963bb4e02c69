/*
 * Adds a detail line to the menu list's rows.
 */
package com.dranonia.mpfile;

import android.content.Context;
import android.text.format.Formatter;

import java.util.List;

/**
 * A PC folder's entries: name, and for a file its size and time.
 */
public class MpfileFileListAdapter extends MpfileMenuListAdapter
{
  public MpfileFileListAdapter(Context context)
  {
    super(context);
  }

  public void setItemList(List<MpfileItemInfo> items)
  {
    setItems(items);
  }

  @Override
  protected String details(MpfileItemInfo item)
  {
    // A folder shows only its time; with no time, the line is hidden.
    if (item.type == 0) {
      return item.time;
    }
    String size = Formatter.formatFileSize(this.context, item.size);
    // A file shows the formatted size, then two spaces and the time, or the size alone when the
    // time is null.
    return item.time == null ? size : size + "  " + item.time;
  }
}
