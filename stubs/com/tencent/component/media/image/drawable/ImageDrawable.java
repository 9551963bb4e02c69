// Stand-in for the host's bitmap drawable (com.tencent.component.media.image.drawable.ImageDrawable): draws its BitmapReference into its bounds.
package com.tencent.component.media.image.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.BitmapReference;

public class ImageDrawable extends Drawable {
    private final BitmapReference bitmapRef;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int targetDensity = 160;

    public ImageDrawable(BitmapReference bitmapRef) {
        this.bitmapRef = bitmapRef;
    }

    public BitmapReference getBitmapRef() {
        return bitmapRef;
    }

    public void setTargetDensity(int density) {
        this.targetDensity = density <= 0 ? 160 : density;
        invalidateSelf();
    }

    protected int scaled(int px) {
        Bitmap b = bitmapRef == null ? null : bitmapRef.getBitmap();
        int density = b == null || b.getDensity() <= 0 ? 160 : b.getDensity();
        return px * targetDensity / density;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap b = bitmapRef == null ? null : bitmapRef.getBitmap();
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapRef == null ? -1 : scaled(bitmapRef.getWidth());
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapRef == null ? -1 : scaled(bitmapRef.getHeight());
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
