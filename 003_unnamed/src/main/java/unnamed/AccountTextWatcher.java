package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;

/**
 * The binding form's account field: the submit button is enabled while account and password are
 * both filled in, and an old error goes away.
 */
public class AccountTextWatcher implements TextWatcher {

	final MailBindingPopAcitivty activity;

	public AccountTextWatcher(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		PasswordTextWatcher.updateSubmit(activity);
	}
}
