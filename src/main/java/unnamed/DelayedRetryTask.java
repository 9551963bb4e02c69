/*
 * Hides the binding form's loading view when run. Unlike DelayedSubmitTask it does not touch the
 * error text, so any error shown stays visible.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;

/**
 * Ends the waiting on the binding form after a bind that could not be sent; the error stays shown.
 */
public class DelayedRetryTask implements Runnable {

	final MailBindingPopAcitivty activity;

	public DelayedRetryTask(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MailBindingPopAcitivty.getLoadingView(activity).setVisibility(View.GONE);
	}
}
