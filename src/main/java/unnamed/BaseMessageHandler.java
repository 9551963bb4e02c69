/*
 * The handler is bound to the main looper whatever thread builds it, so anything the mail screens
 * post to it runs on the UI thread.
 */
package unnamed;

import android.os.Looper;

import com.tencent.biz.bindqqemail.activity.MailBaseActivity;

import mqq.os.MqqHandler;

/**
 * The mail screens' main-thread handler: the screens post their delayed steps to it.
 */
public class BaseMessageHandler extends MqqHandler {

	final MailBaseActivity activity;

	public BaseMessageHandler(MailBaseActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
