/*
 * Post-processes decoded images: an ImageDrawable whose bitmap must be sliced is rebuilt as a
 * SliceBitmapDrawable, other ImageDrawables pass through unchanged, and anything else, including
 * one with no bitmap, becomes null.
 */
package com.syteria.detail.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.ImageDrawable;
import com.tencent.component.media.image.drawable.SliceBitmapDrawable;

public class FeedDetailImageProcessor extends ImageProcessor
{
  public Drawable process(Drawable drawable)
  {
    if (drawable == null)
      return drawable;
    if ((drawable instanceof ImageDrawable))
    {
      Drawable result = drawable;
      Bitmap bitmap = ((ImageDrawable)drawable).getBitmapRef().getBitmap();
      if (bitmap != null)
      {
        // re-wrap bitmaps that need slicing into a sliced drawable
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (SliceBitmapDrawable.SliceBitmap.needSlice(bitmap)))
        {
          // The slice is built from the bitmap before that bitmap is recycled, because the
          // constructor is handed the bitmap itself.
          SliceBitmapDrawable.SliceBitmap sliceBitmap = new SliceBitmapDrawable.SliceBitmap(bitmap);
          bitmap.recycle();
          result = new SliceBitmapDrawable(null, sliceBitmap);
        }
        return result;
      }
    }
    return null;
  }
}
