/*
 * Interpolates a width and a height between two sizes and reports each frame's pair to a listener.
 * The transformation itself is never changed, so it is the listener that has to apply the size.
 */
package com.dorrario.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    private float toHeight;
    private float fromHeight;
    private float toWidth;
    private float fromWidth;

    private ResizeListener resizeListener;

    /**
     * Heights come before widths here and in onResize.
     */
    public ResizeAnimation(ResizeListener listener, float fromHeight, float fromWidth, float toHeight, float toWidth) {
        this.toWidth = toWidth;
        this.toHeight = toHeight;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.resizeListener = listener;
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float wigth = fromWidth + (toWidth - fromWidth) * interpolatedTime;
        // Example: from 100 to 300 at interpolatedTime 0.25 gives 150.
        final float height = fromHeight + (toHeight - fromHeight) * interpolatedTime;

        if (resizeListener != null) {
            resizeListener.onResize(height, wigth);
        }
    }

    public interface ResizeListener {
        void onResize(float height, float wigth);
    }
}
