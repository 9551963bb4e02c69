/*
 * Sends the sync switch's new state for the page's mailbox to the mail handler: on is sent as
 * block value 0, off as 1.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.biz.bindqqemail.activity.MailDetailActivity;

/**
 * The mailbox's sync switch: off blocks its notices on the server, on lets them through again.
 */
public class DetailCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final MailDetailActivity activity;

	public DetailCheckedListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// No local state changes here; DetailMailObserver resets the switch from the manager's
		// kept status once the server answers.
		MailDetailActivity.getMailHandler(activity).setRoamBlockMail(
				MailDetailActivity.getAccountData(activity).emailAccountName, checked ? 0 : 1, 1);
	}
}
