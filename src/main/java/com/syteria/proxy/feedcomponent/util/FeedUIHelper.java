/*
 * Small display helpers: a tall-image aspect test, an empty-URL check, density-based dp/px
 * conversion rounded to the nearest integer, and a once-cached default typeface.
 */
package com.syteria.proxy.feedcomponent.util;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.PictureUrl;

public class FeedUIHelper
{
  static boolean hasGetTypeface;
  public static float GOLDEN_CUDGEL_RATIO = 1.78F;
  static volatile Typeface typeface;

  /**
   * True when height exceeds width times 1.78 rounded up: width 10 gives 18, so height 19
   * qualifies and 18 does not.
   */
  public static boolean isGoldenCudgel(int width, int height)
  {
    return Math.ceil(width * GOLDEN_CUDGEL_RATIO) < height;
  }

  public static boolean isUrlEmpty(PictureUrl pictureUrl)
  {
    return (pictureUrl == null) || (TextUtils.isEmpty(pictureUrl.url));
  }

  public static int dpToPx(float dp)
  {
    return Math.round(dp * FeedGlobalEnv.g().getDensity());
  }

  public static int PxToDp(float px)
  {
    return Math.round(px / FeedGlobalEnv.g().getDensity());
  }

  /**
   * The unlocked flag lets later calls skip the lock even when the lookup yielded null. The null
   * check inside the lock lets a caller that waited on the lock reuse a typeface already set.
   */
  public static Typeface getDeviceTypeface() {
    if ((typeface == null) && (!hasGetTypeface))
      synchronized (FeedUIHelper.class)
      {
        if (typeface == null)
        {
          TextView textView = new TextView(FeedGlobalEnv.getContext());
          typeface = textView.getTypeface();
          hasGetTypeface = true;
        }
      }
    return typeface;
  }
}
