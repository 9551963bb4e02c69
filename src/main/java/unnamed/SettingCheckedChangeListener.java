/*
 * Every change of the check state sends switch 40343 with the new state through the bind handler,
 * and then shows a blocking progress dialog. SettingMailObserver's onSetRoamSwitch is the code
 * that dismisses that dialog.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.biz.bindqqemail.activity.BindQQEmailSettingActivity;

/**
 * The settings page's new-mail notification switch (40343): the change goes to the server while
 * the page waits.
 */
public class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final BindQQEmailSettingActivity activity;

	public SettingCheckedChangeListener(BindQQEmailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		BindQQEmailSettingActivity.getBindHandler(activity).setRoamSwitch(40343, checked);
		activity.showBlockingProgressDialog(0);
	}
}
