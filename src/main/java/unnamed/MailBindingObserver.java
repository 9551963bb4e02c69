/*
 * Waits for the decrypted password on the binding form: success passes the first result element,
 * cast to String, to onAccountTokenResult; failure hides the loading view and shows the error text
 * set to mail_bind_failed.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;

/**
 * The binding form waits for the decrypted second password: once it arrives the bind goes on; if
 * it cannot be had, the waiting ends with the form's error.
 */
public class MailBindingObserver extends MailObserver {

	final MailBindingPopAcitivty activity;

	public MailBindingObserver(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onDecryptPsw(boolean isSuccess, Object[] result) {
		if (isSuccess) {
			activity.onAccountTokenResult((String) result[0]);
		} else {
			// The loading view is hidden before the error appears, so the form no longer looks
			// busy.
			MailBindingPopAcitivty.getLoadingView(activity).setVisibility(View.GONE);
			MailBindingPopAcitivty.getErrorText(activity).setVisibility(View.VISIBLE);
			MailBindingPopAcitivty.getErrorText(activity).setText(com.tencent.mobileqq.R.string.mail_bind_failed);
		}
	}
}
