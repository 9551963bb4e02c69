/*
 * When the SDK answers with code 0, passes the MailManager's getTwiceCode result to the detail
 * page's onMailSdkTokenReady.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.activity.BindQQMailDetailActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * Once the mail SDK has started, the page asks for its mailbox's facts with the second password
 * (when it has to be decrypted first, the page waits for it).
 */
public class MailDetailLoginListener implements MailSDKWrapper.OnMailSDKListener {

	final BindQQMailDetailActivity activity;

	public MailDetailLoginListener(BindQQMailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		MailManager manager = BindQQMailDetailActivity.getEmailMgr(activity);
		// A failed start, a missing MailManager or a finishing page stops here, so nothing is
		// asked.
		if (code != 0 || manager == null || activity.isFinishing()) {
			return;
		}
		activity.onMailSdkTokenReady(manager.getTwiceCode());
	}
}
