package unnamed;

import com.tencent.biz.bindqqemail.activity.MailListActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * The mail service's answer to a fetch of new mails: the list is drawn again from the message store.
 */
public class MailSdkListener implements MailSDKWrapper.OnMailSDKListener {

	final MailListActivity listActivity;

	public MailSdkListener(MailListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		if (listActivity != null && code == 0) {
			listActivity.handler.sendEmptyMessage(12);
		}
	}
}
