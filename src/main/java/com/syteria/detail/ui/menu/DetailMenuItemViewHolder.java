/*
 * Pairs a menu item with the icon and label views that show it.
 */
package com.syteria.detail.ui.menu;

import android.widget.ImageView;
import android.widget.TextView;

public class DetailMenuItemViewHolder
{
  public DetailMenuItem menuItem;
  public ImageView vIcon;
  public TextView vLabel;
}
