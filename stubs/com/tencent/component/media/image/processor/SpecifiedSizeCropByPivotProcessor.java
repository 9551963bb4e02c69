// Stand-in for the host's crop step (com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor): crops to the size's aspect around a pivot (0..1 of each side), then scales to the size.
package com.tencent.component.media.image.processor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable;

public class SpecifiedSizeCropByPivotProcessor extends ImageProcessor {
    protected final int width;
    protected final int height;
    protected final float pivotX;
    protected final float pivotY;
    /** The pivot a subclass sets for its own crop (0..1 of each side). */
    protected float mPivotXRate = 0.5f;
    protected float mPivotYRate = 0.5f;

    public SpecifiedSizeCropByPivotProcessor(int width, int height) {
        this(width, height, 0.5f, 0.5f);
    }

    public SpecifiedSizeCropByPivotProcessor(int width, int height, float pivotX, float pivotY) {
        this.width = width;
        this.height = height;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public Drawable process(Drawable drawable) {
        Bitmap src = toBitmap(drawable);
        if (src == null || width <= 0 || height <= 0) {
            return drawable;
        }
        int sw = src.getWidth();
        int sh = src.getHeight();
        float target = width / (float) height;
        int cw = sw;
        int ch = sh;
        if (sw / (float) sh > target) {
            cw = Math.max(1, Math.round(sh * target));
        } else {
            ch = Math.max(1, Math.round(sw / target));
        }
        int x = clamp(Math.round(pivotX * sw - cw / 2f), 0, sw - cw);
        int y = clamp(Math.round(pivotY * sh - ch / 2f), 0, sh - ch);
        Bitmap cropped = Bitmap.createBitmap(src, x, y, cw, ch);
        Bitmap out = Bitmap.createScaledBitmap(cropped, width, height, true);
        return new SpecifiedBitmapDrawable(BitmapReference.S(out), width, height);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
