/*
 * Handles the activation reply: a finishing screen ignores it, a nonzero code shows the network
 * error toast, and code 0 marks the mailbox active, opens the entrance given by activity.entrance
 * and finishes the screen.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.activity.MailActiveActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.R;

/**
 * The mail service's answer to activating the mailbox: an active mailbox is marked so, and the mail
 * entrance opens in place of this screen; otherwise the screen tells of the failure.
 */
public class MailActiveSdkListener implements MailSDKWrapper.OnMailSDKListener {

	final MailActiveActivity activity;

	public MailActiveSdkListener(MailActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			activity.showToast(activity.getString(R.string.mail_bind_network_exception), 1);
			return;
		}
		MailManager manager = (MailManager) activity.app.getManager(180);
		manager.markActive();
		// finish comes last, so the entrance is opened from a still-running activity.
		manager.openMailEntrance(activity, activity.entrance);
		activity.finish();
	}
}
