/*
 * Whenever the tab popup window is dismissed, for whatever reason, the mask layout that
 * TabButtonClickListener made visible is set GONE again, so the list is no longer dimmed.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;

/**
 * The tab menu closed: the dimming mask over the list goes.
 */
public class TabDismissCallback implements PopupWindow.OnDismissListener {

	final TIMFMActivity activity;
	final FrameLayout maskLayout;

	public TabDismissCallback(TIMFMActivity activity, FrameLayout maskLayout) {
		this.activity = activity;
		this.maskLayout = maskLayout;
	}

	@Override
	public void onDismiss() {
		maskLayout.setVisibility(View.GONE);
	}
}
