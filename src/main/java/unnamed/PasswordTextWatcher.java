/*
 * After every edit of the password text, updateSubmit recomputes whether the right-hand title
 * button is enabled and clears any error text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;

/**
 * The binding form's password field: the submit button is enabled while account and password are
 * both filled in, and an old error goes away.
 */
public class PasswordTextWatcher implements TextWatcher {

	final MailBindingPopAcitivty activity;

	public PasswordTextWatcher(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	/**
	 * Static, taking the activity as a parameter, so it works without a watcher instance; it
	 * returns early while either field is still null.
	 */
	static void updateSubmit(MailBindingPopAcitivty activity) {
		if (MailBindingPopAcitivty.getAccountEdit(activity) == null || MailBindingPopAcitivty.getPasswordEdit(activity) == null) {
			return;
		}
		// The account is trimmed but the password is not: an account of only spaces keeps the
		// button disabled, while a password of one space enables it.
		boolean filled = MailBindingPopAcitivty.getAccountEdit(activity).getText().toString().trim().length() > 0
				&& MailBindingPopAcitivty.getPasswordEdit(activity).length() > 0;
		activity.rightViewText.setEnabled(filled);
		if (MailBindingPopAcitivty.getErrorText(activity) != null) {
			// The error is cleared on every edit, even when the fields stay incomplete.
			MailBindingPopAcitivty.getErrorText(activity).setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateSubmit(activity);
	}
}
