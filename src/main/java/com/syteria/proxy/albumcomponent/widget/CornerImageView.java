/*
 * Clips the image view's drawing to a rounded rectangle whose corner radii the caller sets; with
 * no valid radii it draws as a plain image view.
 */
package com.syteria.proxy.albumcomponent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.syteria.widget.AsyncImageView;

/**
 * An async image view clipped to a rounded rectangle; each corner takes its own radius.
 */
public class CornerImageView extends AsyncImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Null until setRadius is called; an array of any length other than 8 leaves drawing
     * unclipped.
     */
    private float[] mRadius;

    public CornerImageView(Context context) {
        super(context);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Eight values, x and y of each corner from the top left, clockwise (as {@link Path#addRoundRect}). */
    public void setRadius(float[] radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip path is rebuilt on every draw from the view's current size, and applied before
        // super.onDraw so the picture is painted inside it.
        if (mRadius != null && mRadius.length == 8) {
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mRadius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}
