/*
 * Handles the unbind reply on the detail page. The progress dialog is dismissed for every code; a
 * nonzero code shows mail_delete_failed and leaves the page open, while code 0 deletes the stored
 * bound-mailbox record, reports it to MailManager and finishes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import com.tencent.biz.bindqqemail.BindQQEmailData;
import com.tencent.biz.bindqqemail.MailManager;
import com.tencent.biz.bindqqemail.activity.BindQQMailDetailActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.persistence.EntityManager;

/**
 * The mail service's answer to unbinding: the mailbox leaves the kept bound list and the page
 * closes; a refusal is shown.
 */
public class MailDetailSdkListener implements MailSDKWrapper.OnMailSDKListener {

	final BindQQMailDetailActivity activity;

	public MailDetailSdkListener(BindQQMailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		activity.dismissProgressDialog();
		if (code != 0) {
			activity.showToast(activity.getString(R.string.mail_delete_failed), 1);
			return;
		}
		EntityManager em = activity.app.getEntityManagerFactory().createEntityManager();
		// The stored record is found by the page's account name, the key passed to find.
		BindQQEmailData kept = (BindQQEmailData) em.find(BindQQEmailData.class, BindQQMailDetailActivity.getAccountName(activity));
		// With no stored record nothing is removed, yet the page still closes with RESULT_OK.
		if (kept != null) {
			em.remove(kept);
			((MailManager) activity.app.getManager(180)).updateEntityStatus(kept);
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
