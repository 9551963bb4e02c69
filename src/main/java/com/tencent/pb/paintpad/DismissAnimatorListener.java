/*
 * Dismisses the dialog held in PaintPadPanel's static field once the attached animation ends, so
 * the dialog stays visible for the whole animation.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DismissAnimatorListener extends AnimatorListenerAdapter {
	final PaintPadPanel panel;

	DismissAnimatorListener(PaintPadPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		PaintPadPanel.dialog.dismiss();
	}
}
