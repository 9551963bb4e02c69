/*
 * When no element is being edited, it refreshes the tools and shows the tool popup. Otherwise it
 * only hides the popup.
 */
package com.tencent.pb.paintpad;

final class ToolbarUpdateRunnable implements Runnable {
	final PaintPadActivity activity;

	ToolbarUpdateRunnable(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.editingElement == null) {
			this.activity.updateTools(false);
			this.activity.showToolPopup();
			return;
		}
		this.activity.hideToolPopup();
	}
}
