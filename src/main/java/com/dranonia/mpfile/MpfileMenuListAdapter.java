/*
 * Binds a list of item records to rows of one layout: a name, an optional thumbnail and a detail
 * line that subclasses supply through details. The list given to setItems is used as it stands, so
 * the caller changes that list and then calls notifyDataSetChanged.
 */
package com.dranonia.mpfile;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The PC's top list: group title rows and the folders and files of each group, a picture with the
 * thumbnail fetched for it.
 */
public class MpfileMenuListAdapter extends BaseAdapter
{
  protected final Context context;
  private List<MpfileItemInfo> items = new ArrayList<MpfileItemInfo>();

  public MpfileMenuListAdapter(Context context)
  {
    this.context = context;
  }

  public void setItems(List<MpfileItemInfo> items)
  {
    // Keeps the caller's list, not a copy, and does not refresh the view.
    this.items = items;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    // Ids are positions, so they change whenever the list does.
    return position;
  }

  @Override
  public boolean isEnabled(int position)
  {
    return this.items.get(position).group != MpfileItemInfo.GROUP_TITLE;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.qfile_mpfile_list_item, parent, false);
    }
    MpfileItemInfo item = this.items.get(position);
    ImageView icon = (ImageView)convertView.findViewById(R.id.mpfile_item_icon);
    TextView name = (TextView)convertView.findViewById(R.id.mpfile_item_name);
    TextView details = (TextView)convertView.findViewById(R.id.mpfile_item_details);
    name.setText(item.name);
    // The file is checked and decoded on every bind; when it is gone the icon is hidden, so a
    // recycled row keeps no old picture.
    if ((item.thumbnailPath != null) && new File(item.thumbnailPath).exists())
    {
      icon.setImageBitmap(BitmapFactory.decodeFile(item.thumbnailPath));
      icon.setVisibility(View.VISIBLE);
    }
    else
    {
      icon.setVisibility(View.GONE);
    }
    // Title rows never get a detail line; a null text also hides the line.
    String text = item.group == MpfileItemInfo.GROUP_TITLE ? null : details(item);
    details.setText(text);
    details.setVisibility(text == null ? View.GONE : View.VISIBLE);
    return convertView;
  }

  /** The line under an entry's name, or null for none. */
  protected String details(MpfileItemInfo item)
  {
    return null;
  }
}
