/*
 * Reacts to the clear button of the account field on the mail binding form by blanking the
 * password field and the error text. No stale password or message is left behind for a new
 * account.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;
import com.tencent.mobileqq.widget.ClearableEditText;

/**
 * Clearing the account on the binding form clears its password and error too.
 */
public class ClearTextListener implements ClearableEditText.OnTextClearedListener {

	final MailBindingPopAcitivty activity;

	public ClearTextListener(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onTextCleared() {
		MailBindingPopAcitivty.getPasswordEdit(activity).setText("");
		MailBindingPopAcitivty.getErrorText(activity).setText("");
	}
}
