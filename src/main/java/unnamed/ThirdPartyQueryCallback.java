/*
 * Continues the settings page's mailbox query once the mail SDK reports on its start.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.activity.BindQQEmailSettingActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * Once the mail SDK has started, the settings page asks for the other bound mailboxes with the
 * second password (when it has to be decrypted first, the page's observer goes on with it).
 */
public class ThirdPartyQueryCallback implements MailSDKWrapper.OnMailSDKListener {

	final BindQQEmailSettingActivity activity;

	public ThirdPartyQueryCallback(BindQQEmailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		MailManager manager = BindQQEmailSettingActivity.getEmailMgr(activity);
		// A failure code, a missing mail manager or a finishing activity each end the query here
		// by stopping the title progress. Otherwise the value of getTwiceCode is handed to
		// onMailSdkTokenReady.
		if (code != 0 || manager == null || activity.isFinishing()) {
			activity.stopTitleProgress();
			return;
		}
		activity.onMailSdkTokenReady(manager.getTwiceCode());
	}
}
