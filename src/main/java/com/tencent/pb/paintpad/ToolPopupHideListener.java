/*
 * Finishes hiding the tool popup. It sets the popup to GONE, restores full toolbar opacity, clears
 * elementSelected and touched, and opens any box that was requested while the popup was closing.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ToolPopupHideListener extends AnimatorListenerAdapter {
    final PaintPadActivity activity;

    ToolPopupHideListener(PaintPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.toolPopup.setVisibility(View.GONE);
        this.activity.toolBar.setAlpha(1.0F);
        if (this.activity.elementSelected) {
            this.activity.elementSelected = false;
        }
        // The two pending flags are checked separately. If both are set, the brush box opens first
        // and then the tools box.
        if (this.activity.pendingBrushBox) {
            this.activity.showBrushBox();
        }
        if (this.activity.pendingToolsBox) {
            this.activity.showToolsBox();
        }
        this.activity.touched = false;
    }
}
