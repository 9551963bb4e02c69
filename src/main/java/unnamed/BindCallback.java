/*
 * Observes the decrypt result for the POP server form. Success passes result[0] to bindWithToken;
 * failure shows the form's error text with the bind-failed string.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.activity.ThirdPartEmailPopSetting;

/**
 * The POP server form waits for the decrypted second password: once it arrives the bind goes on;
 * if it cannot be had, the form shows its error. It answers once.
 */
public class BindCallback extends MailObserver {

	final ThirdPartEmailPopSetting activity;

	public BindCallback(ThirdPartEmailPopSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onDecryptPsw(boolean isSuccess, Object[] result) {
		// Removing itself first means any later decrypt result no longer reaches this observer.
		activity.removeObserver(this);
		if (isSuccess) {
			activity.bindWithToken((String) result[0]);
		} else {
			ThirdPartEmailPopSetting.getErrorText(activity).setVisibility(View.VISIBLE);
			ThirdPartEmailPopSetting.getErrorText(activity).setText(com.tencent.mobileqq.R.string.mail_bind_failed);
		}
	}
}
