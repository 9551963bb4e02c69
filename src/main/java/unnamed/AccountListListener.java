/*
 * When the mail service answers for the mail list, a zero code on a screen that is still open
 * fetches the other mailbox's new mails.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.MailListActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * The mail list's answer about the chosen other mailbox: once the mail service knows it, its new
 * mails are fetched.
 */
public class AccountListListener implements MailSDKWrapper.OnMailSDKListener {

	final MailListActivity activity;

	public AccountListListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		// Any nonzero code is dropped without a message.
		if (code == 0 && !activity.isFinishing()) {
			activity.fetchThirdPartyMailMsg();
		}
	}
}
