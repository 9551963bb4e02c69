/*
 * Turns the guide's bound-mailbox query into a page choice. Only a zero code with a nonempty
 * JSONArray counts as bound, and GuideSdkListener.open picks the page from that.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.MailGuideActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

import org.json.JSONArray;

/**
 * The guide's check of the account's bound mailboxes: with none bound the binding page opens; with
 * some the mail page opens.
 */
public class GuideQueryListener implements MailSDKWrapper.OnMailSDKListener {

	final MailGuideActivity activity;

	public GuideQueryListener(MailGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		// For example, code 0 with an empty array opens the binding page.
		GuideSdkListener.open(activity, code == 0 && data instanceof JSONArray && ((JSONArray) data).length() > 0);
	}
}
