/*
 * Moves the arrow view along a line in step with a float animator and redraws it on each frame.
 */
package com.tencent.pb.paintpad;

import android.animation.ValueAnimator;

final class ArrowAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final PaintArrowAnimationView view;

    ArrowAnimationUpdater(PaintArrowAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = ((Float) animation.getAnimatedValue()).floatValue();
        // With startOffset 10, offsetRange 20 and an animated value of 0.5, the offset becomes 10
        // + 20 × 0.5 = 20.
        this.view.offset = this.view.startOffset + (this.view.offsetRange * fraction);
        this.view.invalidate();
    }
}
