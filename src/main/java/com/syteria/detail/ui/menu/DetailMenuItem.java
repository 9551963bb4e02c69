/*
 * Holds the state of one menu entry: view id, label, icon, action code, an opaque argument,
 * enabled flag and visibility. Getters only read; every setter writes one field and, when a grid
 * view is passed, calls its onDetailMenuItemChange with this item so the grid can redraw it, while
 * a null view just updates the state without notice. Changing several fields with a view attached
 * notifies the grid once per call.
 */
package com.syteria.detail.ui.menu;

import android.text.SpannableString;

import com.syteria.detail.ui.component.EightGridView;

public class DetailMenuItem
{
  /**
   * Fields start as no action, no args, enabled, no icon or label, view id 0 and visibility 0,
   * which is View.VISIBLE.
   */
  private int action = 0;
  private Object args = null;
  private boolean enable = true;
  private int icon = 0;
  private SpannableString label = null;
  private int viewId = 0;
  private int visibility = 0;

  public DetailMenuItem()
  {
  }

  public DetailMenuItem(int viewId, SpannableString label, int icon, int visibility)
  {
    this.viewId = viewId;
    this.icon = icon;
    this.label = label;
    this.visibility = visibility;
  }

  public DetailMenuItem(int viewId, SpannableString label, int icon, int action, Object args, int visibility)
  {
    this.viewId = viewId;
    this.icon = icon;
    this.label = label;
    this.action = action;
    this.args = args;
    this.visibility = visibility;
  }

  /**
   * Wraps plain text in a SpannableString and leaves the view id at 0 and the item enabled.
   */
  public DetailMenuItem(int icon, String text, int action, Object args, int visibility)
  {
    SpannableString spannableLabel = new SpannableString(text);
    this.icon = icon;
    this.label = spannableLabel;
    this.action = action;
    this.args = args;
    this.visibility = visibility;
  }

  public int getAction()
  {
    return this.action;
  }

  public Object getArgs()
  {
    return this.args;
  }

  public int getIcon()
  {
    return this.icon;
  }

  public SpannableString getLabel()
  {
    return this.label;
  }

  public int getVisibility()
  {
    return this.visibility;
  }

  public int getViewId()
  {
    return this.viewId;
  }

  public boolean isEnable()
  {
    return this.enable;
  }

  /**
   * Every setter below follows the same order: assign first, then notify, so the grid reads the
   * new value.
   */
  public void setAction(int action, EightGridView view)
  {
    this.action = action;
    if (view != null)
      view.onDetailMenuItemChange(this);
  }

  public void setArgs(Object args, EightGridView view)
  {
    this.args = args;
    if (view != null)
      view.onDetailMenuItemChange(this);
  }

  public void setEnable(boolean enable, EightGridView view)
  {
    this.enable = enable;
    if (view != null)
      view.onDetailMenuItemChange(this);
  }

  public void setIcon(int icon, EightGridView view)
  {
    this.icon = icon;
    if (view != null)
      view.onDetailMenuItemChange(this);
  }

  public void setLabel(SpannableString label, EightGridView view)
  {
    this.label = label;
    if (view != null)
      view.onDetailMenuItemChange(this);
  }

  public void setViewId(int viewId, EightGridView view)
  {
    this.viewId = viewId;
    if (view != null)
      view.onDetailMenuItemChange(this);
  }

  public void setVisibility(int visibility, EightGridView view)
  {
    this.visibility = visibility;
    if (view != null)
      view.onDetailMenuItemChange(this);
  }
}
