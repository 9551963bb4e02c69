/*
 * Sets the panel's container to GONE when the attached animation ends, so the view leaves the
 * layout only after the hide animation has played.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAnimatorListener extends AnimatorListenerAdapter {
	final PaintPadPanel panel;

	HideAnimatorListener(PaintPadPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		panel.container.setVisibility(View.GONE);
	}
}
