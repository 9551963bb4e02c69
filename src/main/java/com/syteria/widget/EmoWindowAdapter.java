/*
 * Builds emoticon grid cells for an adapter view. The constructor fills two parallel arrays once,
 * image resource ids and, if accessibility is on at that moment, spoken descriptions. Their order
 * comes from emoType. getView reads those arrays by position to fill a recycled cell, taking a
 * bitmap from EmoWindow.iconHashMap when one is cached under the same resource id. getCount
 * follows the id array, and getItem and getItemId return the position itself, so callers map a
 * position back to their own tables.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.config.BaseConfig;
import com.tencent.mobileqq.emoticonview.SystemEmoticonInfo;
import com.tencent.mobileqq.text.EmotcationConstants;
import com.tencent.mobileqq.utils.ViewUtils;

public class EmoWindowAdapter extends BaseAdapter
{
  public static final float EMO_WINDOW_RATIO = 0.51180553F;
  private String[] descOfEmo = null;
  private Context mContext;
  private Integer[] mThumbIds;

  public EmoWindowAdapter(Context context, int emoType)
  {
    this.mContext = context;
    boolean accessibilityEnable = BaseConfig.isAccessibilityEnable();
    // Type 0 goes through SystemEmoticonInfo.emoticonOrder, so slot i holds the emoticon at
    // emoticonOrder[i], not emoticon i. The same index reads both the id and description tables,
    // keeping the pair aligned.
    if (emoType == 0)
    {
      int length = SystemEmoticonInfo.emoticonOrder.length;
      this.mThumbIds = new Integer[length];
      this.descOfEmo = new String[length];
      for (int i = 0; i < length; i++)
      {
        this.mThumbIds[i] = EmotcationConstants.emoticonResIds[SystemEmoticonInfo.emoticonOrder[i]];
        if (accessibilityEnable)
        {
          String desc = EmotcationConstants.emoticonDescriptions[SystemEmoticonInfo.emoticonOrder[i]];
          // Leading slash is stripped for spoken descriptions, but a lone "/" is kept.
          if ((desc != null) && (desc.startsWith("/")) && (desc.length() > 1))
            desc = desc.substring(1);
          this.descOfEmo[i] = desc;
        }
      }
    }
    else
    {
      // Other emoticon types use 165 consecutive resource ids.
      this.mThumbIds = new Integer[165];
      this.descOfEmo = new String[165];
      for (int i = 0; i < 165; i++)
      {
        this.mThumbIds[i] = Integer.valueOf(2131166341 + i);
        if (accessibilityEnable)
          this.descOfEmo[i] = EmotcationConstants.getEmoticonDescription(i);
      }
    }
  }

  @Override
  public int getCount()
  {
    return this.mThumbIds.length;
  }

  @Override
  public Object getItem(int position)
  {
    // The position itself is returned, not the resource id.
    return Integer.valueOf(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    LinearLayout layout;
    // A new cell is built only when none is recycled. The tag keeps its ImageView so reused cells
    // reach the icon without a search.
    if (convertView == null)
    {
      ImageView imageView = new ImageView(this.mContext);
      int size = ViewUtils.dpToPx(30.0F);
      imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
      imageView.setAdjustViewBounds(false);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      layout = new LinearLayout(this.mContext);
      int screenWidth = ViewUtils.getScreenWidth();
      // Cell width is a seventh of the screen and height is a quarter of width times the ratio,
      // e.g. 1080 px wide gives 154 by 138.
      layout.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 7, (int)(screenWidth * 0.51180553F / 4.0F)));
      layout.setGravity(Gravity.CENTER);
      layout.addView(imageView);
      layout.setTag(imageView);
    }
    else
    {
      layout = (LinearLayout)convertView;
    }
    ImageView iconView = (ImageView)layout.getTag();
    try
    {
      // A zero id leaves an empty, hidden cell.
      if (this.mThumbIds[position].intValue() != 0)
      {
        // A cached bitmap is preferred over decoding the resource again.
        Bitmap bitmap = (Bitmap)EmoWindow.iconHashMap.get(this.mThumbIds[position]);
        if (bitmap == null)
          iconView.setImageResource(this.mThumbIds[position].intValue());
        else
          iconView.setImageBitmap(bitmap);
        // Reset on every bind because a recycled cell may come from a zero-id position that was
        // set GONE.
        iconView.setVisibility(View.VISIBLE);
        if (BaseConfig.isAccessibilityEnable())
        {
          // Descriptions are read only when accessibility was on at construction; otherwise the
          // entries are null.
          String desc = (this.descOfEmo != null) && (this.descOfEmo.length > 0) && (position <= this.descOfEmo.length) ? this.descOfEmo[position] : "";
          iconView.setContentDescription(desc);
        }
      }
      else
      {
        iconView.setVisibility(View.GONE);
      }
    }
    catch (OutOfMemoryError e)
    {
    }
    return layout;
  }
}
