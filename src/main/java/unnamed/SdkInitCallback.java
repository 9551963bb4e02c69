/*
 * Listens for one mail SDK result. Only code 0 has an effect: it calls the manager's markDone. Any
 * other code is ignored, and so are the command, request id, message and data.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * The mail manager's answer from the mail SDK's start: a successful start marks the manager done.
 */
public class SdkInitCallback implements MailSDKWrapper.OnMailSDKListener {

	final MailManager manager;

	public SdkInitCallback(MailManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		if (code == 0) {
			manager.markDone();
		}
	}
}
