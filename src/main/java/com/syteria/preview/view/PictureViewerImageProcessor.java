/*
 * Fits a decoded image into the screen area for the picture viewer, less a margin of 4
 * density-independent pixels on each axis. The result depends on the drawable's type. An
 * ImageDrawable with isGif set is always fitted, whether that means shrinking or growing. Other
 * ImageDrawables are either split into slices, scaled up only when smaller than the target, or
 * passed through. A NewGifDrawable is resized in place instead of being wrapped. The same
 * aspect-ratio fit is computed separately in each branch.
 */
package com.syteria.preview.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.syteria.util.ViewUtils;
import com.tencent.component.media.gif.NewGifDrawable;
import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.BitmapImageDrawable;
import com.tencent.component.media.image.drawable.ImageDrawable;
import com.tencent.component.media.image.drawable.SliceBitmapDrawable;
import com.tencent.component.media.image.processor.ScaleProcessor;

public class PictureViewerImageProcessor extends ImageProcessor
{
  /**
   * When true, an ImageDrawable input takes the GIF branch, which fits it to the screen in both
   * directions and skips the bitmap density and slicing steps.
   */
  public boolean isGif;

  /**
   * A null input is returned as is. The result can also be null when an ImageDrawable has no
   * bitmap reference, or when the input is neither an ImageDrawable nor a NewGifDrawable.
   */
  public Drawable process(Drawable drawable)
  {
    if (drawable == null) {
      return drawable;
    }
    // With a screen 1080 wide and a density of 2.0, the target width is 1080 - 8 = 1072; the
    // height is reduced by the same amount.
    int targetWidth = ViewUtils.getScreenWidth() - (int)(ViewUtils.getDensity() * 4.0F);
    int targetHeight = ViewUtils.getScreenHeight() - (int)(ViewUtils.getDensity() * 4.0F);
    Drawable result = null;
    if (drawable instanceof ImageDrawable)
    {
      ImageDrawable localImageDrawable = (ImageDrawable)drawable;
      if (this.isGif)
      {
        int intrinsicWidth = localImageDrawable.getIntrinsicWidth();
        int intrinsicHeight = localImageDrawable.getIntrinsicHeight();
        // A non-positive size would make the ratio below meaningless or divide by zero, so the
        // drawable is returned unscaled.
        if ((targetWidth <= 0) || (targetHeight <= 0) || (intrinsicWidth <= 0) || (intrinsicHeight <= 0)) {
          return drawable;
        }
        // fit the image inside the screen, keeping its aspect ratio
        if ((double)intrinsicWidth / intrinsicHeight > (double)targetWidth / targetHeight) {
          // For an 800x400 image and a 1072x1900 target, 2.0 > 0.564, so the width stays 1072 and
          // the height becomes 1072*400/800 = 536.
          targetHeight = (int)((double)targetWidth * intrinsicHeight / intrinsicWidth);
        } else {
          targetWidth = (int)((double)targetHeight * intrinsicWidth / intrinsicHeight);
        }
        Drawable localDrawable = new ScaleProcessor(targetWidth, targetHeight, true).process(drawable);
        // The bounds are set to the fitted size so that the scaled drawable draws at exactly that
        // size.
        localDrawable.setBounds(0, 0, targetWidth, targetHeight);
        result = localDrawable;
      }
      else
      {
        BitmapReference localBitmapReference = localImageDrawable.getBitmapRef();
        // Without a bitmap reference, result stays null and null is returned.
        if (localBitmapReference != null)
        {
          // The baseline density keeps the bitmap from being rescaled again by the density of the
          // display.
          localBitmapReference.getBitmap().setDensity(DisplayMetrics.DENSITY_DEFAULT);
          // Slicing is only considered on API level 11 and above; for bitmaps that need it, a
          // SliceBitmapDrawable replaces the input and no scaling is done.
          if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (SliceBitmapDrawable.SliceBitmap.needSlice(localBitmapReference.getBitmap())))
          {
            SliceBitmapDrawable.SliceBitmap localSliceBitmap = new SliceBitmapDrawable.SliceBitmap(localBitmapReference.getBitmap());
            // The slices are built from the bitmap before the reference is released, and release
            // is skipped if the bitmap is already recycled.
            if (!localBitmapReference.isRecycled()) {
              localBitmapReference.release();
            }
            result = new SliceBitmapDrawable(null, localSliceBitmap);
          }
          else if (drawable instanceof BitmapImageDrawable)
          {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // The input is returned unchanged unless both sides are strictly smaller than the
            // target; an image that is too large is not shrunk here.
            result = drawable;
            // only images smaller than the screen are scaled up
            if ((intrinsicWidth > 0) && (intrinsicHeight > 0) && (intrinsicWidth < targetWidth) && (intrinsicHeight < targetHeight))
            {
              double ratio = (double)intrinsicWidth / intrinsicHeight;
              if (ratio > (double)targetWidth / targetHeight) {
                // For a 500x300 image in a 1072x1900 target, the ratio 1.667 > 0.564, so the
                // height becomes 1072*0.6 = 643.
                targetHeight = (int)(targetWidth * ((double)intrinsicHeight / intrinsicWidth));
              } else {
                targetWidth = (int)(targetHeight * ratio);
              }
              Drawable localDrawable = new ScaleProcessor(targetWidth, targetHeight, true).process(drawable);
              result = localDrawable;
              localDrawable.setBounds(0, 0, targetWidth, targetHeight);
            }
          }
          else
          {
            // ImageDrawables other than BitmapImageDrawable that need no slicing are passed
            // through unchanged.
            result = localImageDrawable;
          }
        }
      }
    }
    else if (drawable instanceof NewGifDrawable)
    {
      // The GIF is resized in place by changing its reported size and bounds, and is returned.
      NewGifDrawable localNewGifDrawable = (NewGifDrawable)drawable;
      result = localNewGifDrawable;
      int intrinsicWidth = localNewGifDrawable.getIntrinsicWidth();
      int intrinsicHeight = localNewGifDrawable.getIntrinsicHeight();
      // If any size is non-positive, the GIF is returned with its original size.
      if ((targetWidth > 0) && (targetHeight > 0) && (intrinsicWidth > 0) && (intrinsicHeight > 0))
      {
        if ((double)intrinsicWidth / intrinsicHeight > (double)targetWidth / targetHeight) {
          targetHeight = (int)(targetWidth * ((double)intrinsicHeight / intrinsicWidth));
        } else {
          targetWidth = (int)(targetHeight * ((double)intrinsicWidth / intrinsicHeight));
        }
        // Both the reported intrinsic size and the bounds are updated, so the size is both
        // reported and drawn as the fitted one.
        localNewGifDrawable.setIntrinsicHeight(targetHeight);
        localNewGifDrawable.setIntrinsicWidth(targetWidth);
        localNewGifDrawable.setBounds(0, 0, targetWidth, targetHeight);
      }
    }
    // Drawables of any other type fall through, and null is returned for them.
    return result;
  }
}
