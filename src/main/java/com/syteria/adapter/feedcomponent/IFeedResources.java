/*
 * Declares how feed components look up Android resources through an abstraction, turning int ids
 * into values, drawables, text and other resource ids.
 */
package com.syteria.adapter.feedcomponent;

import android.graphics.drawable.Drawable;

public abstract interface IFeedResources
{
  public abstract int getAnimationId(int id);

  public abstract int getColor(int id);

  public abstract int getColorId(int id);

  public abstract float getDimension(int id);

  public abstract int getDimensionPixelSize(int id);

  public abstract Drawable getDrawable(int id);

  public abstract int getDrawableId(int id);

  public abstract int getInteger(int id);

  public abstract int getLayoutId(int id);

  public abstract String getString(int id);

  public abstract Object getStyleable(int id);

  public abstract CharSequence getText(int id);

  /**
   * This is the only lookup here keyed by a String name rather than an int id.
   */
  public abstract float getTextSize(String name);

  public abstract int getViewId(int id);
}
