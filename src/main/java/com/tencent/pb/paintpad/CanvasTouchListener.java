/*
 * Handles touches on the canvas. When no element is selected it refreshes the tools and lets the
 * touch pass on. When an element is selected it consumes the touch.
 */
package com.tencent.pb.paintpad;

import android.view.MotionEvent;
import android.view.View;

final class CanvasTouchListener implements View.OnTouchListener {
	final PaintPadActivity activity;

	CanvasTouchListener(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (activity.paintPad.getCurrentSelectedElement() == null) {
			activity.updateTools(true);
		}
		boolean flag;
		if (activity.paintPad.getCurrentSelectedElement() != null) {
			flag = true;
		} else {
			flag = false;
		}
		// The access$4400 call runs only on the first touch. It runs again only after touched is
		// cleared, which ToolPopupHideListener does when the popup finishes hiding.
		if (!activity.touched) {
			PaintPadActivity.access$4400(activity);
			activity.touched = true;
		}
		return flag;
	}
}
