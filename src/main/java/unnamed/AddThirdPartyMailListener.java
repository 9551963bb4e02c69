/*
 * Handles the mail service's answer to the binding screen's add request, after first clearing the
 * pending state. A nonzero code opens the POP server form with the typed account, the password and
 * the origin flags. Zero stores the returned mailbox as bound, sets switch 40342 on through
 * business handler 98, toasts success and closes the screen with result 1.
 */
package unnamed;

import android.content.Intent;

import com.tencent.biz.bindqqemail.BindQQEmailData;
import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.activity.BindQQWithThirdpartEmailActivity;
import com.tencent.biz.bindqqemail.activity.ThirdPartEmailPopSetting;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.R;

import org.json.JSONObject;

/**
 * The mail service's answer to the binding screen's add: a bound mailbox is kept in the bound
 * list, the "other mailbox added" switch (40342) is set on the server and the screen closes with
 * result 1; a mailbox that can't be added by its address alone goes on to the POP server form
 * (request 1) with the typed account and password.
 */
public class AddThirdPartyMailListener implements MailSDKWrapper.OnMailSDKListener {

	final BindQQWithThirdpartEmailActivity activity;

	public AddThirdPartyMailListener(BindQQWithThirdpartEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		// Only the listener the screen currently holds acts on an answer; one replaced by a later
		// add ignores its late result.
		if (activity.addMailListener != this) {
			return;
		}
		// The request id, binding flag and dialog are reset before branching, so both outcomes
		// leave the screen idle.
		BindQQWithThirdpartEmailActivity.setRequestId(activity, 0);
		BindQQWithThirdpartEmailActivity.setBinding(activity, false);
		activity.dismissBlockingProgressDialog();
		if (code != 0) {
			Intent intent = new Intent(activity, ThirdPartEmailPopSetting.class);
			intent.putExtra(ThirdPartEmailPopSetting.accountExtraKey, BindQQWithThirdpartEmailActivity.getAccount(activity));
			intent.putExtra(ThirdPartEmailPopSetting.passwordExtraKey, BindQQWithThirdpartEmailActivity.getPassword(activity));
			intent.putExtra("_be_from_setting_page", BindQQWithThirdpartEmailActivity.isFromSettingPage(activity));
			intent.putExtra("_be_from_recent_tab", BindQQWithThirdpartEmailActivity.isFromRecentTab(activity));
			activity.startActivityForResult(intent, 1);
			return;
		}
		JSONObject box = (JSONObject) data;
		// Missing fields fall back. {"folderId":7} gives folder 7 with the typed account and an
		// empty folder name, and a missing folderId gives -1.
		BindQQEmailData bound = new BindQQEmailData(box.optInt("folderId", -1), box.optString("account", BindQQWithThirdpartEmailActivity.getAccount(activity)));
		bound.folderName = box.optString("folderName", "");
		activity.emailMgr.updateEntityStatus(bound);
		((MailHandler) activity.app.getBusinessHandler(98)).setRoamSwitch(40342, true);
		activity.showToast(activity.getString(R.string.mail_bind_success), 2);
		activity.setResult(1);
		activity.finish();
	}
}
