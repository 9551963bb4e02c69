/*
 * Forwards each click to the panel's action listener as action 11, and does nothing while that
 * listener is null.
 */
package com.tencent.pb.paintpad;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final PaintPadPanel panel;

	ActionClickListener(PaintPadPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (panel.actionListener != null) {
			panel.actionListener.handleAction(11);
		}
	}
}
