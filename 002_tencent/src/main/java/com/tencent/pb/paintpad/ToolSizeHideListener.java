package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Same as ToolItemHideListener, but for the size choices and the size preview.
 */
final class ToolSizeHideListener extends AnimatorListenerAdapter {
    final PaintPadActivity activity;
    final View view;

    ToolSizeHideListener(PaintPadActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Loops once per child after the first, hiding the same view each time.
        for (int i = 1; i < this.activity.sizesLayout.getChildCount(); i++) {
            this.view.setVisibility(8);
        }
        this.activity.sizePreview.setVisibility(0);
    }
}
