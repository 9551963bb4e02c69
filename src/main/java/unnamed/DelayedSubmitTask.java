/*
 * Shows the binding form's loading view and hides its error text, so an error from an earlier
 * attempt is not visible while the new request is pending.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;

/**
 * Shows the binding form waiting for the mail service's answer, without an old error.
 */
public class DelayedSubmitTask implements Runnable {

	final MailBindingPopAcitivty activity;

	public DelayedSubmitTask(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MailBindingPopAcitivty.getLoadingView(activity).setVisibility(View.VISIBLE);
		MailBindingPopAcitivty.getErrorText(activity).setVisibility(View.GONE);
	}
}
