/*
 * Fills the detail page from the SDK reply: it picks the object describing the page's account,
 * then shows its server line and the bound status; replies that fail, aren't JSON objects, or
 * arrive while finishing are ignored.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.BindQQMailDetailActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mail service's facts of the page's mailbox: its server (host, port, SSL) and that it is bound.
 */
public class MailInfoQueryListener implements MailSDKWrapper.OnMailSDKListener {

	final BindQQMailDetailActivity activity;

	public MailInfoQueryListener(BindQQMailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		if (code != 0 || !(data instanceof JSONObject) || activity.isFinishing()) {
			return;
		}
		String account = BindQQMailDetailActivity.getAccountName(activity);
		JSONObject box = (JSONObject) data;
		JSONArray accounts = box.optJSONArray("accounts");
		// The last entry in accounts whose account equals the page's becomes box; with no array or
		// no match the top-level object is kept.
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			if (accounts.optJSONObject(i).optString("account").equals(account)) {
				box = accounts.optJSONObject(i);
			}
		}
		// If neither the array nor the top level names this account, both views stay unchanged.
		if (!box.optString("account").equals(account)) {
			return;
		}
		// For example server h, port 993 and ssl true show "h:993 (SSL)"; a missing port shows 0
		// and a missing ssl adds nothing.
		BindQQMailDetailActivity.getMailInfoText(activity).setText(box.optString("server") + ":" + box.optInt("port")
				+ (box.optBoolean("ssl") ? " (SSL)" : ""));
		BindQQMailDetailActivity.getMailStatusText(activity).setText(R.string.mail_status_bound);
	}
}
