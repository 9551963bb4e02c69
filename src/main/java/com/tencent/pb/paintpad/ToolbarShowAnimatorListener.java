/*
 * When the animation ends, it sets the top and bottom bars to GONE. It then animates each bar's
 * alpha back to 1, so a bar is opaque the next time it is made visible.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

final class ToolbarShowAnimatorListener extends AnimatorListenerAdapter {
    final PaintPadActivity activity;

    ToolbarShowAnimatorListener(PaintPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.activity.topBar.setVisibility(View.GONE);
        this.activity.bottomBar.setVisibility(View.GONE);
        // Given a single value, ObjectAnimator starts from the property's current alpha, which is
        // whatever the finished animation left, and ends at 1.
        ObjectAnimator topAnimator  = ObjectAnimator.ofFloat(this.activity.topBar, "alpha", new float[]{1.0F});
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(this.activity.bottomBar, "alpha", new float[]{1.0F});
        topAnimator.start();
        bottomAnimator.start();
    }
}
