/*
 * When an animation ends, sets the panel's elements layout to GONE. The layout then neither draws
 * nor takes up space until it is made visible again.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PopupHideAnimatorListener extends AnimatorListenerAdapter {
    final PaintPadPanel owner;

    PopupHideAnimatorListener(PaintPadPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.elementsLayout.setVisibility(View.GONE);
    }
}
