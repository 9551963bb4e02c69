/*
 * When the toolbar animation ends, it refreshes the tools, shows a tool popup that was waiting on
 * the animation, and then calls access$5100 with false.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ToolbarRestoreAnimatorListener extends AnimatorListenerAdapter {
	final PaintPadActivity activity;

	ToolbarRestoreAnimatorListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.activity.updateTools(false);
		// The pending flag is cleared after the popup is shown, so a later animation end does not
		// open it again.
		if (this.activity.pendingToolPopup) {
			this.activity.toolPopup.setVisibility(View.VISIBLE);
			PaintPadActivity.access$6600(this.activity);
			this.activity.pendingToolPopup = false;
		}
		PaintPadActivity.access$5100(this.activity, false);
	}
}
