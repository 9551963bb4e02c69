/*
 * Switches the view to matrix scaling and recomputes the image matrix whenever the frame changes
 * or a new drawable is set. The matrix only scales, by view width over image width, with no
 * translation, so the image's top-left corner stays at the view's top-left corner.
 */
package com.dorrario.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that scales its picture to the view's width and keeps the picture's top, cutting
 * off what is below.
 */
public class ImageViewTopCrop extends ImageView {

    public ImageViewTopCrop(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTopCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0; the later setFrame call computes the matrix then.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() <= 0) {
            return;
        }
        // Example: a 540-wide, 800-tall image in a 1080-wide view scales by 2 and draws 1600 tall,
        // so a 600-high view shows its top 600.
        float scale = (float) getWidth() / drawable.getIntrinsicWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }
}
