// Stand-in for the host's flip animation (com.tencent.mobileqq.widget.RotateAnimation): turns a
// view half a turn about its vertical axis around a centre, telling a listener how far it is.
package com.tencent.mobileqq.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateAnimation extends Animation {
    public interface InterpolatedTimeListener {
        void onInterpolatedTime(float interpolatedTime);
    }

    private final float centerX;
    private final float centerY;
    private final boolean reverse;
    private final int depth;
    private final Camera camera = new Camera();
    private InterpolatedTimeListener listener;

    public RotateAnimation(float centerX, float centerY, boolean reverse, int depth) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
        this.depth = depth;
        setDuration(500);
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) listener.onInterpolatedTime(interpolatedTime);
        float degrees = 180f * interpolatedTime * (reverse ? -1 : 1);
        // Past the edge-on midpoint the back face is shown unmirrored.
        if (interpolatedTime > 0.5f) degrees -= 180f * (reverse ? -1 : 1);
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0, 0, depth * (float) Math.sin(Math.PI * interpolatedTime) * 0.3f);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
