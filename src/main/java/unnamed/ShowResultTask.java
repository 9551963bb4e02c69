/*
 * Shows the POP settings form's progress dialog, with argument 0, when run. Nothing in this class
 * dismisses it.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.ThirdPartEmailPopSetting;

/**
 * The POP server form's bind was sent: the form waits for the mail service's answer.
 */
public class ShowResultTask implements Runnable {

	final ThirdPartEmailPopSetting activity;

	public ShowResultTask(ThirdPartEmailPopSetting activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showProgressDialog(0);
	}
}
