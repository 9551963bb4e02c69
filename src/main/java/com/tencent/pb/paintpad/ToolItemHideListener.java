/*
 * When the collapse animation ends, every child of the activity's color row except the first is
 * hidden, and the color preview is shown in their place.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ToolItemHideListener extends AnimatorListenerAdapter {
    final PaintPadActivity activity;
    final View view;

    ToolItemHideListener(PaintPadActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The loop hides every child after the first.
        for (int i = 1; i < this.activity.colorsLayout.getChildCount(); i++) {
            this.activity.colorsLayout.getChildAt(i).setVisibility(View.GONE);
        }
        // The preview is shown only after the loop, so it appears once the extra choices are gone.
        this.activity.colorPreview.setVisibility(View.VISIBLE);
    }
}
