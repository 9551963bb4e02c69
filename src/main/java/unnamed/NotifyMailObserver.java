/*
 * Dismisses the blocking dialog opened when the switch was toggled, shows mail_setting_failed on
 * failure, and always ends with refreshSwitchState.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.activity.BindQQEmailNotifyActivity;
import com.tencent.mobileqq.R;

/**
 * The notification screen's answer from the server: the wait ends and the panels show the kept
 * state (a refused change turns the switch back).
 */
public class NotifyMailObserver extends MailObserver {

	final BindQQEmailNotifyActivity activity;

	public NotifyMailObserver(BindQQEmailNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetRoamSwitch(boolean isSuccess, Object[] result) {
		activity.dismissBlockingProgressDialog();
		if (!isSuccess) {
			activity.showToast(activity.getString(R.string.mail_setting_failed), 1);
		}
		// Runs on success too, so the panels are always redrawn from the kept state after a reply.
		activity.refreshSwitchState();
	}
}
