/*
 * Animator listener that, when the tool popup's show animation ends, makes the popup visible and
 * fully opaque and chooses brush mode or element mode from the pad's current selection. It then
 * passes the brush and size panels to PaintPadActivity.access$3500 and animates the popup arrow.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Finishes showing the tool popup; the brush panel appears only when no element is selected.
 */
final class ToolPopupShowListener extends AnimatorListenerAdapter {
    final PaintPadActivity activity;

    ToolPopupShowListener(PaintPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.toolPopup.setVisibility(View.VISIBLE);
        this.activity.toolPopup.setAlpha(1.0F);
        // With no selected element the brush panel is shown. Otherwise the brush panel and delete
        // button are hidden and elementSelected is set, which ToolPopupHideListener clears when
        // the popup hides.
        if (this.activity.paintPad.getCurrentSelectedElement() == null) {
            this.activity.brushPanel.setVisibility(View.VISIBLE);
        } else {
            this.activity.brushPanel.setVisibility(View.GONE);
            this.activity.findViewById(IdResourceIds.sdk_paintpad_delete).setVisibility(View.GONE);
            this.activity.elementSelected = true;
        }
        PaintPadActivity.access$3500(this.activity, this.activity.brushPanel);
        PaintPadActivity.access$3500(this.activity, this.activity.sizePanel);
        PaintArrowAnimationView arrowView = (PaintArrowAnimationView) this.activity.findViewById(IdResourceIds.sdk_paintpad_tool_popup_arrow);
        // Starts the arrow pointing up, then animates it over 300 ms.
        arrowView.setArrowUp(true);
        arrowView.animateArrow(300L);
    }
}
