/*
 * Each toggle sends the checked state with setRoamSwitch and then shows a blocking progress
 * dialog, which stays until the reply handler dismisses it.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.biz.bindqqemail.activity.BindQQEmailNotifyActivity;

/**
 * The new-mail notification switch (40343): the change goes to the server while the screen waits.
 */
public class NotifyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final BindQQEmailNotifyActivity activity;

	public NotifyCheckedChangeListener(BindQQEmailNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		BindQQEmailNotifyActivity.getBindHandler(activity).setRoamSwitch(40343, checked);
		activity.showBlockingProgressDialog(0);
	}
}
