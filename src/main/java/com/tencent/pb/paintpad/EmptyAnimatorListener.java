/*
 * An animator listener bound to a panel. Its end callback only calls the adapter's empty method,
 * so ending an animation does nothing more.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EmptyAnimatorListener extends AnimatorListenerAdapter {
    final PaintPadPanel owner;

    EmptyAnimatorListener(PaintPadPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
