/*
 * Shows the binding form's loading view when run; unlike DelayedSubmitTask, it leaves the error
 * text as it is.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;

/**
 * Shows the binding form waiting once the bind was sent after the second password arrived.
 */
public class DelayedNotifyTask implements Runnable {

	final MailBindingPopAcitivty activity;

	public DelayedNotifyTask(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MailBindingPopAcitivty.getLoadingView(activity).setVisibility(View.VISIBLE);
	}
}
