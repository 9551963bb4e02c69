// Stand-in for the host's image post-processing step (com.tencent.component.media.image.ImageProcessor): turns a decoded drawable into the one shown.
package com.tencent.component.media.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.drawable.ImageDrawable;

public abstract class ImageProcessor {
    public abstract Drawable process(Drawable drawable);

    public int getType() {
        return 0;
    }

    // The bitmap a drawable shows: its own for bitmap drawables, else the drawable drawn at its size.
    protected static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof ImageDrawable) {
            BitmapReference ref = ((ImageDrawable) drawable).getBitmapRef();
            return ref == null ? null : ref.getBitmap();
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bmp;
    }
}
