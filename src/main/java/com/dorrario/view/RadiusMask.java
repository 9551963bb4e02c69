/*
 * Draws a rounded rectangle over its bounds with one Paint configured at construction. setAlpha
 * and setColorFilter change that same paint, so they apply to every later draw.
 */
package com.dorrario.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle in one color, filled or outlined, used as a background.
 */
public class RadiusMask extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final RectF rect = new RectF();

    public RadiusMask(int color, Paint.Style style, float strokeWidth, int alpha, float radius) {
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(alpha);
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // A stroke is centred on the path, so any style other than FILL moves the rectangle in by
        // half the stroke width to keep the outline inside the bounds; a stroke of 4 insets it by
        // 2 on every side.
        float inset = paint.getStyle() == Paint.Style.FILL ? 0 : paint.getStrokeWidth() / 2;
        rect.set(getBounds());
        rect.inset(inset, inset);
        canvas.drawRoundRect(rect, radius, radius, paint);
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
        // Reported as translucent whatever the color and alpha are, so whatever lies behind it is
        // still drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
