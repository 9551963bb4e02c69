/*
 * Runs on the Looper given to the constructor; only message 112233 does anything, and other what
 * values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.biz.bindqqemail.MailManager;

/**
 * The mail manager's timer: a timed refresh (112233) fetches the bound mailboxes again and
 * schedules the next refresh from the current settings.
 */
public class MailMessageHandler extends Handler {

	final MailManager manager;

	public MailMessageHandler(MailManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 112233) {
			// The account fetch, answered through an SdkInitCallback, is started before
			// doTimingRefresh runs.
			manager.fetchMailAccountInfo(new SdkInitCallback(manager));
			manager.doTimingRefresh();
		}
	}
}
