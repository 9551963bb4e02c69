// Stand-in for the host's tall-image drawable (com.tencent.component.media.image.drawable.SliceBitmapDrawable): a bitmap too tall for one texture, kept as stacked slices.
package com.tencent.component.media.image.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class SliceBitmapDrawable extends Drawable {
    // Tallest slice; a larger side does not fit one GPU texture.
    public static final int MAX_SLICE = 2048;

    public static class SliceBitmap {
        final List<Bitmap> slices = new ArrayList<>();
        final int width;
        final int height;

        // Copies the bitmap into slices, so the source may be recycled afterwards.
        public SliceBitmap(Bitmap source) {
            width = source.getWidth();
            height = source.getHeight();
            for (int y = 0; y < height; y += MAX_SLICE) {
                slices.add(Bitmap.createBitmap(source, 0, y, width, Math.min(MAX_SLICE, height - y)).copy(source.getConfig() == null ? Bitmap.Config.ARGB_8888 : source.getConfig(), false));
            }
        }

        public static boolean needSlice(Bitmap bitmap) {
            return bitmap != null && (bitmap.getHeight() > MAX_SLICE || bitmap.getWidth() > MAX_SLICE) && bitmap.getWidth() <= MAX_SLICE;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final SliceBitmap sliceBitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SliceBitmapDrawable(Resources res, SliceBitmap sliceBitmap) {
        this.sliceBitmap = sliceBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float scaleY = sliceBitmap.height == 0 ? 1 : b.height() / (float) sliceBitmap.height;
        float top = b.top;
        for (Bitmap slice : sliceBitmap.slices) {
            float h = slice.getHeight() * scaleY;
            canvas.drawBitmap(slice, null, new android.graphics.RectF(b.left, top, b.right, top + h), paint);
            top += h;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return sliceBitmap.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return sliceBitmap.height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
