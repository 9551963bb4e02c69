/*
 * Watches an account field on one of two screens. Built for the binding form, it passes each
 * change to PasswordTextWatcher.updateSubmit. Built for the binding screen, it hides the error tip
 * and shows suggestions for the current text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.BindQQWithThirdpartEmailActivity;
import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;

/**
 * The binding form's account field: the submit button is enabled while account and password are
 * both filled in, and an old error goes away. On the binding screen, the typed address brings its
 * suggestions and an old error goes away.
 */
public class AccountTextWatcher implements TextWatcher {

	/**
	 * Exactly one of activity and bindActivity is non-null, depending on the constructor used, and
	 * afterTextChanged picks its path from which one is set.
	 */
	final MailBindingPopAcitivty activity;

	final BindQQWithThirdpartEmailActivity bindActivity;

	public AccountTextWatcher(MailBindingPopAcitivty activity) {
		this.activity = activity;
		this.bindActivity = null;
	}

	public AccountTextWatcher(BindQQWithThirdpartEmailActivity activity) {
		this.activity = null;
		this.bindActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity != null) {
			PasswordTextWatcher.updateSubmit(activity);
			return;
		}
		BindQQWithThirdpartEmailActivity.getErrorTipView(bindActivity).setVisibility(View.GONE);
		// The whole current text, not just the change, is passed to getSuggestions.
		BindQQWithThirdpartEmailActivity.getMailListPopupMgr(bindActivity).show(bindActivity.getSuggestions(s.toString()));
	}
}
