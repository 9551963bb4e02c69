/*
 * Handles the input dialog's cancel button on a MailBaseActivity by dismissing the dialog only, so
 * the entered text is neither read nor passed to the activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.biz.bindqqemail.activity.MailBaseActivity;

/**
 * The input dialog's cancel button: closes the dialog, nothing is handed on.
 */
public class InputDialogCancelClick implements View.OnClickListener {

	final MailBaseActivity activity;
	final Dialog dialog;

	public InputDialogCancelClick(MailBaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
