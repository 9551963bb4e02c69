/*
 * Hides the POP settings form's error text when run, using GONE so the text also gives up its
 * space in the layout.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.ThirdPartEmailPopSetting;

/**
 * The POP server form was submitted: an old error goes away.
 */
public class ClearErrorTask implements Runnable {

	final ThirdPartEmailPopSetting activity;

	public ClearErrorTask(ThirdPartEmailPopSetting activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ThirdPartEmailPopSetting.getErrorText(activity).setVisibility(View.GONE);
	}
}
