/*
 * Reads the dialog's input field when OK is tapped, closes the dialog, then passes the text to the
 * activity's onInputConfirmed, so the screen acts only after the dialog is gone.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.tencent.biz.bindqqemail.activity.MailBaseActivity;
import com.tencent.mobileqq.R;

/**
 * The input dialog's OK button: closes the dialog and hands the typed text to the screen.
 */
public class InputDialogConfirmClick implements View.OnClickListener {

	final MailBaseActivity activity;
	final Dialog dialog;

	public InputDialogConfirmClick(MailBaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		EditText input = (EditText) dialog.findViewById(R.id.et_dialog_input);
		// A dialog without this field yields an empty string instead of failing.
		String text = input == null ? "" : input.getText().toString();
		dialog.dismiss();
		activity.onInputConfirmed(text);
	}
}
