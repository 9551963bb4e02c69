/*
 * Serves two screens, chosen by the constructor: exactly one of listActivity and popSetting is
 * non-null. For the list, a code-0 reply posts message 12 to its handler; for the POP form, every
 * reply is treated as the bind result, but only while the form still holds this listener as
 * mailSdkListener.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.BindQQEmailData;
import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.activity.MailListActivity;
import com.tencent.biz.bindqqemail.activity.ThirdPartEmailPopSetting;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.R;

import org.json.JSONObject;

/**
 * The mail service's answer to a fetch of new mails: the list is drawn again from the message store.
 * For the POP server form, its answer to a bind: a bound mailbox is kept in the bound list, the
 * "other mailbox added" switch (40342) is set on the server and the form closes with result 1; a
 * refused bind shows the form's error.
 */
public class MailSdkListener implements MailSDKWrapper.OnMailSDKListener {

	final MailListActivity listActivity;

	final ThirdPartEmailPopSetting popSetting;

	public MailSdkListener(MailListActivity activity) {
		this.listActivity = activity;
		this.popSetting = null;
	}

	public MailSdkListener(ThirdPartEmailPopSetting activity) {
		this.listActivity = null;
		this.popSetting = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		if (listActivity != null && code == 0) {
			listActivity.handler.sendEmptyMessage(12);
		}
		// A listener the form has replaced ignores late replies, so an older request cannot close
		// the form.
		if (popSetting != null && popSetting.mailSdkListener == this) {
			onBindResult(code, data);
		}
	}

	private void onBindResult(int code, Object data) {
		// The request id is cleared and the progress dialog dismissed for every bind reply, before
		// the code decides between error and success.
		ThirdPartEmailPopSetting.setRequestId(popSetting, 0);
		popSetting.dismissProgressDialog();
		if (code != 0) {
			ThirdPartEmailPopSetting.getErrorText(popSetting).setVisibility(View.VISIBLE);
			ThirdPartEmailPopSetting.getErrorText(popSetting).setText(R.string.mail_bind_failed);
			return;
		}
		JSONObject box = (JSONObject) data;
		// Missing fields fall back: folderId to -1, account to the form's accountName, folderName
		// to an empty string.
		BindQQEmailData bound = new BindQQEmailData(box.optInt("folderId", -1), box.optString("account", popSetting.accountName));
		bound.folderName = box.optString("folderName", "");
		popSetting.emailMgr.updateEntityStatus(bound);
		((MailHandler) popSetting.app.getBusinessHandler(98)).setRoamSwitch(40342, true);
		popSetting.showToast(popSetting.getString(R.string.mail_bind_success), 2);
		popSetting.setResult(1);
		popSetting.finish();
	}
}
