/*
 * Answers the activation request. A screen that is already finishing ignores the answer, and a
 * nonzero code shows a network-error toast and keeps the screen open. Zero marks the mailbox
 * active, opens the mail entrance and closes the screen.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.activity.BindQQActiveEmailActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.R;

/**
 * The mail service's answer to activating the mailbox: an active mailbox is marked so and the mail
 * entrance opens; otherwise the screen tells of the failure.
 */
public class ActiveMailSdkListener implements MailSDKWrapper.OnMailSDKListener {

	final BindQQActiveEmailActivity activity;

	public ActiveMailSdkListener(BindQQActiveEmailActivity activity) {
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
		// markActive runs before openMailEntrance, so the entrance opens on a mailbox already
		// marked active.
		manager.markActive();
		manager.openMailEntrance(activity, 1);
		activity.finish();
	}
}
