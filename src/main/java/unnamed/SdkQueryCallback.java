/*
 * Holds the context and entrance of a mail-page request made before the mail SDK was ready. On a
 * result with code 0 it first calls markDone on the manager, then opens the mail page with the
 * stored context and entrance. Any other code drops the request without a message.
 */
package unnamed;

import android.content.Context;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * Carries a deferred mail entry: once the mail SDK has started, the mail page opens for the
 * context and entrance that asked for it.
 */
public class SdkQueryCallback implements MailSDKWrapper.OnMailSDKListener {

	final MailManager manager;
	final Context context;
	final int entrance;

	public SdkQueryCallback(MailManager manager, Context context, int entrance) {
		this.manager = manager;
		this.context = context;
		this.entrance = entrance;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		if (code == 0) {
			manager.markDone();
			manager.jumpToMailPage(context, entrance);
		}
	}
}
