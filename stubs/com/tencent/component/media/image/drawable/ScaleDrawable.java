// Stand-in for the host's scaling drawable (com.tencent.component.media.image.drawable.ScaleDrawable): draws its drawable into its bounds, whole (mode 0) or cropped to fill them around a pivot (mode 10).
package com.tencent.component.media.image.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ScaleDrawable extends Drawable {
    public static final int SCALE_FIT = 0;
    public static final int SCALE_CROP_PIVOT = 10;

    private final Drawable drawable;
    private final int scaleType;
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;

    public ScaleDrawable(Drawable drawable, int scaleType) {
        this.drawable = drawable;
        this.scaleType = scaleType;
    }

    public void setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0 || bounds.isEmpty()) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
            return;
        }
        float scale = scaleType == SCALE_CROP_PIVOT
                ? Math.max(bounds.width() / (float) w, bounds.height() / (float) h)
                : Math.min(bounds.width() / (float) w, bounds.height() / (float) h);
        int sw = Math.round(w * scale);
        int sh = Math.round(h * scale);
        int left = bounds.left + Math.round((bounds.width() - sw) * (scaleType == SCALE_CROP_PIVOT ? pivotX : 0.5f));
        int top = bounds.top + Math.round((bounds.height() - sh) * (scaleType == SCALE_CROP_PIVOT ? pivotY : 0.5f));
        canvas.save();
        canvas.clipRect(bounds);
        drawable.setBounds(left, top, left + sw, top + sh);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
