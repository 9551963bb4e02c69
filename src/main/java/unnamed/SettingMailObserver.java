/*
 * Ends the wait started by SettingCheckedChangeListener, and passes a decrypted password on to the
 * mailbox query.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.activity.BindQQEmailSettingActivity;
import com.tencent.mobileqq.R;

/**
 * The settings page's answers from the server: a switch change ends the wait and the page shows
 * the kept state (a refused change turns it back); a decrypted second password lets the mailbox
 * query go on.
 */
public class SettingMailObserver extends MailObserver {

	final BindQQEmailSettingActivity activity;

	public SettingMailObserver(BindQQEmailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetRoamSwitch(boolean isSuccess, Object[] result) {
		// The dialog is dismissed on success and on failure alike. A failure also shows a toast,
		// and refreshSwitchState always runs so that the switch shows the stored state.
		activity.dismissBlockingProgressDialog();
		if (!isSuccess) {
			activity.showToast(activity.getString(R.string.mail_setting_failed), 1);
		}
		activity.refreshSwitchState();
	}

	@Override
	public void onDecryptPsw(boolean isSuccess, Object[] result) {
		// Only a success goes on, with result[0] taken as the token string; a failure does nothing
		// here.
		if (isSuccess) {
			activity.onMailSdkTokenReady((String) result[0]);
		}
	}
}
