/*
 * Handles the SDK reply for the list screen: with code 0, a present MailManager and a live
 * activity, it calls markActive and then checkMailGuide, so the guide check sees the mailbox
 * already active.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.activity.MailListActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * The mail list's answer to the account check of a mailbox not yet active: an answered check marks
 * the mailbox active, and the guide check runs again.
 */
public class MailAccountInfoListener implements MailSDKWrapper.OnMailSDKListener {

	final MailListActivity activity;

	public MailAccountInfoListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		MailManager manager = MailListActivity.getMailManager(activity);
		// A nonzero code, a missing manager or a finishing screen ends here with no change.
		if (code != 0 || manager == null || activity.isFinishing()) {
			return;
		}
		manager.markActive();
		activity.checkMailGuide();
	}
}
