/*
 * Waits for the mail SDK's start result during a mailbox delete. On success it shows a progress
 * dialog and asks the mail manager to delete the bound account, whose answer goes to the
 * activity's mailSdkListener.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.activity.BindQQMailDetailActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * Once the mail SDK has started for the delete, the mailbox is unbound at the mail service.
 */
public class DeleteMailLoginListener implements MailSDKWrapper.OnMailSDKListener {

	final BindQQMailDetailActivity activity;

	public DeleteMailLoginListener(BindQQMailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		MailManager manager = BindQQMailDetailActivity.getEmailMgr(activity);
		// A failed start or a missing manager ends here silently, with no dialog shown.
		if (code != 0 || manager == null) {
			return;
		}
		activity.showProgressDialog(0);
		manager.deleteMailAccount(BindQQMailDetailActivity.getAccountName(activity), activity.mailSdkListener);
	}
}
