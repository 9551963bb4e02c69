/*
 * Handles the OK button of the second-password dialog. A nonempty entry closes the dialog, is
 * stored on the mail manager, is sent as bytes for encryption and is handed to
 * onMailSdkTokenReady.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.activity.BindQQBaseActivity;

/**
 * The password dialog's OK: the typed second password is used at once and sent to the server to
 * be kept encrypted for later.
 */
public class DialogSecondClickListener implements View.OnClickListener {

	final BindQQBaseActivity activity;
	final Dialog dialog;

	public DialogSecondClickListener(BindQQBaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String code = BindQQBaseActivity.getInputEditText(activity).getText().toString();
		// An empty entry keeps the dialog open and does nothing, so the user can keep typing.
		if (TextUtils.isEmpty(code)) {
			return;
		}
		dialog.dismiss();
		((MailManager) activity.app.getManager(180)).setTwiceCode(code);
		((MailHandler) activity.app.getBusinessHandler(98)).requestEncryptPsw(code.getBytes());
		activity.onMailSdkTokenReady(code);
	}
}
