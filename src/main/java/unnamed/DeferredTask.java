/*
 * When run, sets the mailbox detail page's result to RESULT_OK and finishes the page, so the page
 * that opened it learns the mailbox was unbound.
 */
package unnamed;

import android.app.Activity;
import com.tencent.biz.bindqqemail.activity.MailDetailActivity;

/**
 * Closes the mailbox page once its mailbox is unbound, telling the opener.
 */
public class DeferredTask implements Runnable {

	final MailDetailActivity activity;

	public DeferredTask(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
