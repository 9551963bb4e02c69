/*
 * Sends a block request for the page's account on every switch change: checked maps to 0 and
 * unchecked to 1, and the third argument is always 1.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.biz.bindqqemail.activity.BindQQMailDetailActivity;

/**
 * The mailbox's sync switch: off blocks its notices on the server, on lets them through again.
 */
public class MailSyncSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final BindQQMailDetailActivity activity;

	public MailSyncSwitchListener(BindQQMailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		BindQQMailDetailActivity.getBindHandler(activity).setRoamBlockMail(
				BindQQMailDetailActivity.getAccountName(activity), checked ? 0 : 1, 1);
	}
}
