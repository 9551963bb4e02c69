/*
 * Handles the first button of the second-password dialog; closing the dialog is the only effect,
 * so nothing typed is stored or sent.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.biz.bindqqemail.activity.BindQQBaseActivity;

/**
 * The password dialog's first button: cancel, nothing is kept.
 */
public class DialogFirstClickListener implements View.OnClickListener {

	final BindQQBaseActivity activity;
	final Dialog dialog;

	public DialogFirstClickListener(BindQQBaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
