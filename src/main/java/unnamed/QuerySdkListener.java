/*
 * Fills the detail page from the SDK reply: it picks the object describing the page's account and
 * shows its address and server line; replies that fail, aren't JSON objects, or arrive while
 * finishing are ignored.
 */
package unnamed;

import com.tencent.biz.bindqqemail.BindQQEmailData;
import com.tencent.biz.bindqqemail.activity.MailDetailActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mail service's record of the page's mailbox: its address and its server (host, port, SSL).
 */
public class QuerySdkListener implements MailSDKWrapper.OnMailSDKListener {

	final MailDetailActivity activity;

	public QuerySdkListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		if (code != 0 || !(data instanceof JSONObject) || activity.isFinishing()) {
			return;
		}
		BindQQEmailData account = MailDetailActivity.getAccountData(activity);
		JSONObject box = (JSONObject) data;
		JSONArray accounts = box.optJSONArray("accounts");
		// The last entry in accounts equal to the stored emailAccountName becomes box; with no
		// array or no match the top-level object is checked instead.
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			if (account.emailAccountName.equals(accounts.optJSONObject(i).optString("account"))) {
				box = accounts.optJSONObject(i);
			}
		}
		// A reply for another mailbox leaves both views unchanged.
		if (!account.emailAccountName.equals(box.optString("account"))) {
			return;
		}
		MailDetailActivity.getAccountView(activity).setText(box.optString("account"));
		// For example server h, port 995 and ssl false show "h:995"; with ssl true it becomes
		// "h:995 (SSL)".
		MailDetailActivity.getInfoView(activity).setText(box.optString("server") + ":" + box.optInt("port")
				+ (box.optBoolean("ssl") ? " (SSL)" : ""));
	}
}
