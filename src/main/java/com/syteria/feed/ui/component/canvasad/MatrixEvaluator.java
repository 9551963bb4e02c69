/*
 * Animates an ImageView's image matrix. The property reads the view's matrix and writes a new one
 * into it, and the evaluator blends a start matrix and an end matrix entry by entry into each
 * frame's matrix.
 */
package com.syteria.feed.ui.component.canvasad;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.widget.ImageView;

/** Moves an image view's image matrix from one matrix to another, value by value. */
public class MatrixEvaluator implements TypeEvaluator<Matrix> {

    /** The image matrix of an ImageView; setting it switches the view to a matrix scale type. */
    public static final Property<ImageView, Matrix> ANIMATED_TRANSFORM_PROPERTY = new Property<ImageView, Matrix>(Matrix.class, "animatedTransform") {
        @Override
        public Matrix get(ImageView view) {
            return view.getImageMatrix();
        }

        @Override
        public void set(ImageView view, Matrix matrix) {
            Drawable drawable = view.getDrawable();
            // With no drawable there is nothing to transform, so the scale type and matrix are
            // left as they were.
            if (drawable == null) {
                return;
            }
            // The scale type is switched to MATRIX first, so the view draws with the given matrix
            // instead of one worked out from its scale type.
            view.setScaleType(ImageView.ScaleType.MATRIX);
            view.setImageMatrix(matrix);
            view.invalidate();
        }
    };

    /**
     * These buffers and mMatrix are reused on every frame, so one evaluator should serve one
     * animation at a time.
     */
    private final float[] mStartValues = new float[9];
    private final float[] mEndValues = new float[9];
    private final Matrix mMatrix = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(mStartValues);
        endValue.getValues(mEndValues);
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            // Each of the nine entries moves linearly. For example, a scale entry going from 1 to
            // 3 is 2 at fraction 0.5, and a translate going from 0 to 100 is 25 at fraction 0.25.
            values[i] = mStartValues[i] + fraction * (mEndValues[i] - mStartValues[i]);
        }
        mMatrix.setValues(values);
        // The same Matrix instance is returned on every call and is overwritten by the next
        // evaluate, so a caller must not keep it.
        return mMatrix;
    }
}
