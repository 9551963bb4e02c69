/*
 * Toggles the tab menu from the kind button, using the popup's own showing state to decide which
 * way to go.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.widget.PopupMenuDialog;

/**
 * The kind button opens the tab menu under it and dims the list; a second tap closes it.
 */
public class TabButtonClickListener implements View.OnClickListener {

	final TIMFMActivity activity;
	final PopupMenuDialog menu;
	final FrameLayout maskLayout;

	public TabButtonClickListener(TIMFMActivity activity, PopupMenuDialog menu, FrameLayout maskLayout) {
		this.activity = activity;
		this.menu = menu;
		this.maskLayout = maskLayout;
	}

	@Override
	public void onClick(View v) {
		// A tap while the menu is showing only dismisses it, and the mask is not touched here.
		// Otherwise the mask is shown first, and then the menu drops down under the activity's
		// tabButton.
		if (menu.isShowing()) {
			menu.dismiss();
			return;
		}
		maskLayout.setVisibility(View.VISIBLE);
		menu.showAsDropDown(activity.tabButton);
	}
}
