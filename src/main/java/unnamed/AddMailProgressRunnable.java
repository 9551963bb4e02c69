/*
 * When run, this shows the binding screen's blocking progress dialog with argument 0, and the
 * screen waits until something dismisses the dialog.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.BindQQWithThirdpartEmailActivity;

/**
 * The binding screen's add request was sent: the screen waits for the mail service's answer.
 */
public class AddMailProgressRunnable implements Runnable {

	final BindQQWithThirdpartEmailActivity activity;

	public AddMailProgressRunnable(BindQQWithThirdpartEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showBlockingProgressDialog(0);
	}
}
