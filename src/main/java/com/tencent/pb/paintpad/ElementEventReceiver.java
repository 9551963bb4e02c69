/*
 * Sends events to the activity according to the sender's class name. Event 0 from the paint pad's
 * class passes on the element it carries. Event 0 from PadPaint copies the static color and normal
 * width into the activity and then refreshes the tools.
 */
package com.tencent.pb.paintpad;

import com.tencent.pb.paintpad.util.EventHandler;
import com.tencent.pb.paintpad.util.PadPaint;
import com.tencent.pb.paintpad.shape.PaintElement;

final class ElementEventReceiver extends EventHandler {
	final PaintPadActivity activity;

	ElementEventReceiver(PaintPadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object handleEvent(String sender, int event, Object data) {
		if (sender.equals(activity.paintPad.getClass().getName())) {
			// Data that is not a PaintElement, including null, is passed to access$3600 as null.
			if (event == 0) {
				if ((data instanceof PaintElement)) {
					data = (PaintElement) data;
				} else {
					data = null;
				}
				PaintPadActivity.access$3600(activity, (PaintElement) data);
			}
		} else if ((sender.equals(PadPaint.class.getName())) && (event == 0)) {
			activity.color = PadPaint.color;
			activity.strokeWidth = PadPaint.normalWidth;
			activity.updateTools(false);
		}
		return null;
	}
}
