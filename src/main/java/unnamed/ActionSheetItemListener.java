/*
 * Handles the settings page's close sheet. Button 0 sends switch 40344 as false through the bind
 * handler and shows the blocking progress dialog; every button then dismisses the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.BindQQEmailSettingActivity;
import com.tencent.widget.ActionSheet;

/**
 * The settings page's close sheet: its one button turns mail notices off (40344) while the page
 * waits; the sheet closes either way.
 */
public class ActionSheetItemListener implements ActionSheet.OnButtonClickListener {

	final BindQQEmailSettingActivity activity;
	final ActionSheet sheet;

	public ActionSheetItemListener(BindQQEmailSettingActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View view, int which) {
		// With no bind handler, nothing is sent and no dialog shows.
		if (which == 0 && BindQQEmailSettingActivity.getBindHandler(activity) != null) {
			BindQQEmailSettingActivity.getBindHandler(activity).setRoamSwitch(40344, false);
			activity.showBlockingProgressDialog(0);
		}
		sheet.dismiss();
	}
}
