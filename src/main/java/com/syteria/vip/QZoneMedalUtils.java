/*
 * Builds medal icons as a background with the level drawn in digit images, and tints them gray or
 * normal by medal state. A lazily created singleton's constructor loads the background and both
 * colour filters into static fields, so getInstance must run before any drawable is built. Digit
 * drawables and assembled medals are cached per digit and per level in static SparseArrays. The
 * public getMedalDrawable hands out a mutated copy of the cached drawable so the colour filter
 * never touches the cached one.
 */
package com.syteria.vip;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.SparseArray;

import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.syteria.util.QZLog;
import com.syteria.util.Singleton;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.BaseApplication;

public class QZoneMedalUtils
{
  /**
   * Icon size scales with density, e.g. density 2 gives height 20*2*0.75 = 30 and width 30*2*0.75
   * = 45 pixels.
   */
  public static final int ICON_DEFAULT_HEIGHT_SIZE = (int)(20.0F * ViewUtils.getDensity() * 0.75D);
  public static final int ICON_DEFAULT_WIDTH_SIZE = (int)(30.0F * ViewUtils.getDensity() * 0.75D);
  public static final String TAG = "QZoneMedalUtils";
  private static ColorFilter grayFilter;
  /**
   * Keyed by digit 0 to 9; filled on first use by getLevelNumberDrawable.
   */
  private static SparseArray<Drawable> levelNumberIconArray = new SparseArray<>();
  private static Drawable medalBg;
  /**
   * Keyed by medal level; entries are shared by every caller and never removed.
   */
  private static SparseArray<Drawable> medalDrawableArray = new SparseArray<>();
  private static ColorFilter normalFilter;
  private static final Singleton<QZoneMedalUtils, Void> sSingleton = new Singleton<QZoneMedalUtils, Void>()
  {
    @Override
    protected QZoneMedalUtils create(Void v)
    {
      return new QZoneMedalUtils();
    }
  };
  private Context context = BaseApplication.getContext();

  private QZoneMedalUtils()
  {
    // These static fields are set only here, so they stay null until the first getInstance call
    // builds the singleton.
    medalBg = this.context.getResources().getDrawable(2131170935);
    ColorMatrix grayMatrix = new ColorMatrix();
    // Saturation 0.1 keeps a tenth of the colour for the gray look; 1.0 leaves colours unchanged.
    grayMatrix.setSaturation(0.1F);
    grayFilter = new ColorMatrixColorFilter(grayMatrix);
    ColorMatrix normalMatrix = new ColorMatrix();
    normalMatrix.setSaturation(1.0F);
    normalFilter = new ColorMatrixColorFilter(normalMatrix);
  }

  public static QZoneMedalUtils getInstance()
  {
    return sSingleton.get(null);
  }

  private Drawable getLevelNumberDrawable(int c)
  {
    // character code to digit value
    int digit = c - 48;
    Drawable drawable = levelNumberIconArray.get(digit);
    if (drawable != null)
      return drawable;
    // Any value outside 0 to 9 matches no case and leaves drawable null.
    switch (digit)
    {
    default:
      break;
    case 9:
      drawable = this.context.getResources().getDrawable(2131170945);
      break;
    case 8:
      drawable = this.context.getResources().getDrawable(2131170944);
      break;
    case 7:
      drawable = this.context.getResources().getDrawable(2131170943);
      break;
    case 6:
      drawable = this.context.getResources().getDrawable(2131170942);
      break;
    case 5:
      drawable = this.context.getResources().getDrawable(2131170941);
      break;
    case 4:
      drawable = this.context.getResources().getDrawable(2131170940);
      break;
    case 3:
      drawable = this.context.getResources().getDrawable(2131170939);
      break;
    case 2:
      drawable = this.context.getResources().getDrawable(2131170938);
      break;
    case 1:
      drawable = this.context.getResources().getDrawable(2131170937);
      break;
    case 0:
      drawable = this.context.getResources().getDrawable(2131170936);
    }
    // A null result is not cached, so a bad digit is looked up again and warned about on every
    // call.
    if (drawable != null)
      levelNumberIconArray.put(digit, drawable);
    if (drawable == null)
      QZLog.w("QZoneMedalUtils", "level unit drawable=null");
    return drawable;
  }

  /**
   * The cache is keyed by level only, so gray and normal medals share one cached drawable. The caller
   * copies it and sets the colour filter on the copy on every call.
   */
  private Drawable getMedalDrawable(int level, boolean gray)
  {
    // The gray flag plays no part in the lookup or the build.
    if (medalDrawableArray.get(level) != null)
      return medalDrawableArray.get(level);
    // Level 0 shows the bare background with no digits.
    if (level == 0)
    {
      medalDrawableArray.put(level, medalBg);
      return medalDrawableArray.get(level);
    }
    String digits = String.valueOf(level);
    // One layer for the background plus one per digit, e.g. level 12 gives three layers, with '2'
    // in layer 1 and '1' in layer 2.
    Drawable[] layers = new Drawable[digits.length() + 1];
    layers[0] = medalBg;
    int offset = 0;
    int next;
    // digit layers are added starting from the last digit
    for (int index = 0; index < digits.length(); index = next)
    {
      char c = digits.charAt(digits.length() - index - 1);
      next = index + 1;
      layers[next] = getLevelNumberDrawable(c);
      // These checks run on every pass, so only the value for the last index counts: 6.6 for one
      // digit, 5.1 for two, 2.4 for three or more, times density.
      if (index == 0)
        offset = (int)(6.6D * ViewUtils.getDensity());
      if (1 == index)
        offset = (int)(5.1D * ViewUtils.getDensity());
      else if (index > 1)
        offset = (int)(2.4D * ViewUtils.getDensity());
    }
    // At density 2 and level 12: spacing 11, offset 10, digit height 13; layer 1 gets insets left
    // 45-11-10 = 24, top 17, right 10; layer 2 gets left 45-22-10+2 = 15, right 11+10-2 = 19.
    int spacing = (int)(5.5D * ViewUtils.getDensity());
    int digitHeight = (int)(6.6D * ViewUtils.getDensity());
    LayerDrawable layerDrawable = new LayerDrawable(layers);
    // The background fills the whole bounds.
    layerDrawable.setLayerInset(0, 0, 0, 0, 0);
    // place the digits right to left in the lower part of the medal background
    for (int i = 1; i < layerDrawable.getNumberOfLayers(); i++)
      layerDrawable.setLayerInset(i, (int)(ICON_DEFAULT_WIDTH_SIZE - i * spacing - offset + ViewUtils.getDensity() * (i - 1)), ICON_DEFAULT_HEIGHT_SIZE - digitHeight, (int)((i - 1) * spacing + offset - (i - 1) * ViewUtils.getDensity()), 0);
    medalDrawableArray.put(level, layerDrawable);
    return layerDrawable;
  }

  /**
   * Returns null for a null medal, medalType 1, medalState 0, a negative level, or any exception
   * while building.
   */
  public Drawable getMedalDrawable(UserMedal medal)
  {
    Drawable drawable = null;
    if ((medal != null) && (medal.medalType != 1) && (medal.medalState != 0) && (medal.level >= 0))
    {
      try
      {
        int level = medal.level;
        boolean gray;
        if (medal.medalState == 3)
          gray = true;
        else
          gray = false;
        // A new drawable from the constant state, then mutate, so the filter set below stays off
        // the cached drawable.
        drawable = getMedalDrawable(level, gray).getConstantState().newDrawable();
        if (gray)
          drawable.mutate().setColorFilter(grayFilter);
        else
          drawable.mutate().setColorFilter(normalFilter);
      }
      catch (Exception e)
      {
        // The exception is logged and null is returned.
        QZLog.w("QZoneMedalUtils", "", e);
      }
    }
    return drawable;
  }
}
