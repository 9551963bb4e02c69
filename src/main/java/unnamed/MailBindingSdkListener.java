/*
 * Handles the bind reply on the popup form. The view reset happens on every current reply; on
 * success the reply object builds the record that MailManager keeps, the server switch is set, a
 * success toast shows and the form finishes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.biz.bindqqemail.BindQQEmailData;
import com.tencent.biz.bindqqemail.MailHandler;
import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.R;

import org.json.JSONObject;

/**
 * The mail service's answer to a bind: a bound mailbox is kept in the bound list, the "other
 * mailbox added" switch (40342) is set on the server, and the form closes; a refused bind shows
 * the form's error.
 */
public class MailBindingSdkListener implements MailSDKWrapper.OnMailSDKListener {

	final MailBindingPopAcitivty activity;

	public MailBindingSdkListener(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		// Only the listener the form currently holds in sdkListener acts; replies reaching a
		// replaced listener are dropped, so an older request cannot close the form.
		if (activity.sdkListener != this) {
			return;
		}
		// Request id is reset to 0 and the loading view hidden for failure and success alike,
		// before the code is checked.
		MailBindingPopAcitivty.setRequestId(activity, 0);
		MailBindingPopAcitivty.getLoadingView(activity).setVisibility(View.GONE);
		if (code != 0) {
			MailBindingPopAcitivty.getErrorText(activity).setVisibility(View.VISIBLE);
			MailBindingPopAcitivty.getErrorText(activity).setText(R.string.mail_bind_failed);
			return;
		}
		MailManager manager = activity.mailManager;
		JSONObject box = (JSONObject) data;
		// Missing fields fall back: folderId to -1, account to the address typed into the form,
		// folderName to an empty string.
		BindQQEmailData bound = new BindQQEmailData(box.optInt("folderId", -1), box.optString("account", activity.mailAddress));
		bound.folderName = box.optString("folderName", "");
		manager.updateEntityStatus(bound);
		((MailHandler) activity.app.getBusinessHandler(98)).setRoamSwitch(40342, true);
		activity.showToast(activity.getString(R.string.mail_bind_success), 2);
		// RESULT_OK tells the calling screen that a mailbox was bound.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
