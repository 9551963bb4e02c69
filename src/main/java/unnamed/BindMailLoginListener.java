/*
 * Follows the mail SDK's start on the binding screen. A failed start, a missing mail manager or a
 * closing screen ends the wait. Otherwise the second password is read at once, or awaited through
 * onDecryptPsw, and then passed to onMailSdkLogin.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.activity.BindQQWithThirdpartEmailActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * Once the mail SDK has started, the binding screen adds the mailbox with the second password;
 * when it has to be decrypted first, this waits for it as an observer (once).
 */
public class BindMailLoginListener extends MailObserver implements MailSDKWrapper.OnMailSDKListener {

	final BindQQWithThirdpartEmailActivity activity;

	public BindMailLoginListener(BindQQWithThirdpartEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		MailManager manager = activity.emailMgr;
		if (code != 0 || manager == null || activity.isFinishing()) {
			activity.dismissBlockingProgressDialog();
			return;
		}
		// Registering before reading the code leaves the observer in place when the code is not
		// there yet; if the code is already there, the observer is removed again.
		activity.addObserver(this);
		String key = manager.getTwiceCode();
		if (key != null) {
			activity.removeObserver(this);
			activity.onMailSdkLogin(key);
		}
	}

	@Override
	public void onDecryptPsw(boolean isSuccess, Object[] result) {
		activity.removeObserver(this);
		if (isSuccess) {
			activity.onMailSdkLogin((String) result[0]);
		} else {
			// On failure the wait ends and the screen's error tip shows the bind-failed text.
			activity.dismissBlockingProgressDialog();
			BindQQWithThirdpartEmailActivity.getErrorTipView(activity).setVisibility(View.VISIBLE);
			BindQQWithThirdpartEmailActivity.getErrorTipView(activity).setText(com.tencent.mobileqq.R.string.mail_bind_failed);
		}
	}
}
