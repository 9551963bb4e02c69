/*
 * Marks the activity as binding before showing its blocking progress dialog, so the flag is
 * already set while the dialog is up.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.BindQQWithThirdpartEmailActivity;

/**
 * The binding screen waits while the mail SDK starts and the mailbox is added.
 */
public class ShowProgressRunnable implements Runnable {

	final BindQQWithThirdpartEmailActivity activity;

	public ShowProgressRunnable(BindQQWithThirdpartEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BindQQWithThirdpartEmailActivity.setBinding(activity, true);
		activity.showBlockingProgressDialog(0);
	}
}
