/*
 * Turns the mail SDK's account query result into the settings page's list of other bound
 * mailboxes.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.BindQQEmailSettingActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mail service's answer to the settings page's query: the other bound mailboxes fill the list.
 */
public class SettingMailSdkListener implements MailSDKWrapper.OnMailSDKListener {

	final BindQQEmailSettingActivity activity;

	public SettingMailSdkListener(BindQQEmailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		// The title progress stops for every result. A non-zero code, or data that is not a
		// JSONObject, then leaves the current list untouched.
		activity.stopTitleProgress();
		if (code != 0 || !(data instanceof JSONObject)) {
			return;
		}
		JSONArray accounts = ((JSONObject) data).optJSONArray("accounts");
		// The list is rebuilt from scratch. Each non-null entry of "accounts" adds its "account"
		// string, and a missing array gives an empty list.
		activity.thirdPartyAccounts.clear();
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			JSONObject box = accounts.optJSONObject(i);
			if (box != null) {
				activity.thirdPartyAccounts.add(box.optString("account"));
			}
		}
		BindQQEmailSettingActivity.getListAdapter(activity).setData(activity.thirdPartyAccounts);
	}
}
