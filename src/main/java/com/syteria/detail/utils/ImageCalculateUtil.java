/*
 * Sizes feed pictures against the screen width and FeedEnv's big-picture settings.
 */
package com.syteria.detail.utils;

import android.content.Context;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.config.BaseConfig;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.tencent.util.Pair;

public class ImageCalculateUtil
{
  /**
   * With big-picture mode on, width 0 qualifies at once; otherwise height must be at most 1.78
   * times width and width times the configured coefficient must reach the screen width.
   */
  public static boolean canFullColumn(int width, int height)
  {
    boolean picBigMode = FeedEnv.g().isPicBigMode();
    if ((picBigMode) && (width == 0))
      return true;
    int coefficient = FeedEnv.g().getFeedsSinglePictureBigPictureModeCoefficient();
    return (picBigMode) && (width * 1.78D >= height) && (width * coefficient >= BaseConfig.getScreenWidth());
  }

  public static Pair<Integer, Integer> calculateImageWidthHeight(PictureUrl url, boolean widen, int leftPadding, int rightPadding, int maxWidth)
  {
    int height = 0;
    Integer zero = Integer.valueOf(0);
    if (url == null)
      return new Pair<Integer, Integer>(zero, zero);
    if (maxWidth == 0)
      maxWidth = BaseConfig.getScreenWidth() - leftPadding - rightPadding;
    // Height keeps the aspect ratio: maxWidth 0 on a 1080 px screen with paddings 20 and 20 gives
    // 1040, so a 520x300 picture stays 520x300 and a 2080x1000 one becomes 1040x500; widen adds 2
    // to the width first. A missing width or height yields 0x0.
    if ((url.width != 0) && (url.height != 0))
    {
      if (url.width <= maxWidth)
      {
        if (widen)
          maxWidth += 2;
        else
          maxWidth = Math.min(url.width, maxWidth);
        height = (int)(url.height * (maxWidth / (url.width * 1.0D)));
      }
      else
      {
        if (widen)
          maxWidth += 2;
        height = (int)(url.height * (maxWidth / (url.width * 1.0D)));
      }
    }
    else
    {
      maxWidth = 0;
    }
    return new Pair<Integer, Integer>(Integer.valueOf(maxWidth), Integer.valueOf(height));
  }

  public static boolean isShowBigPicturlUrl(Context context)
  {
    return false;
  }
}
