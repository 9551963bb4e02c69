/*
 * Handles a choice from the tab menu by switching the shown file kind.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.widget.PopupMenuDialog;

/**
 * A kind chosen in the tab menu: its title shows, its row is marked and its files load.
 */
public class TabViewCallback implements PopupMenuDialog.OnClickActionListener {

	final TIMFMActivity activity;
	final TextView titleView;

	public TabViewCallback(TIMFMActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}

	@Override
	public void onClickAction(PopupMenuDialog.MenuItem item) {
		// Choosing the tab that is already selected does nothing, so the files are not reloaded.
		// Otherwise the new id is stored in selectedTab, the title changes, and then the tab row
		// is marked and the files load, in that order.
		if (item.id == activity.selectedTab) {
			return;
		}
		activity.selectedTab = item.id;
		titleView.setText(item.title);
		TIMFMActivity.callSetSelectedTab(activity, item.id);
		TIMFMActivity.callLoadFiles(activity);
	}
}
