/*
 * Puts the chosen suggestion into the account field, moves the cursor after its last character,
 * closes the suggestion popup, then gives focus to the password field.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailListPopupMgr;
import com.tencent.biz.bindqqemail.activity.BindQQWithThirdpartEmailActivity;
import com.tencent.mobileqq.widget.ClearableEditText;

/**
 * A tapped suggestion becomes the binding screen's account, and the password is next.
 */
public class MailListPopupListener implements MailListPopupMgr.PopUpWindowListener {

	final BindQQWithThirdpartEmailActivity activity;

	public MailListPopupListener(BindQQWithThirdpartEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String account) {
		ClearableEditText edit = BindQQWithThirdpartEmailActivity.getAccountEdit(activity);
		edit.setText(account);
		// Selecting at account.length() places the cursor at the end, so further typing goes after
		// the chosen address.
		edit.setSelection(account.length());
		BindQQWithThirdpartEmailActivity.getMailListPopupMgr(activity).dismiss();
		BindQQWithThirdpartEmailActivity.getPasswordEdit(activity).requestFocus();
	}
}
