/*
 * Observes mail protocol answers for the mailbox page. After any sync change, whatever its
 * outcome, the switch is reset from the manager's stored block status. After a password decrypt, a
 * flagged delete runs, or else the token goes to onAccountTokenResult.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.activity.MailDetailActivity;

/**
 * The mailbox page's protocol answers: a refused sync change turns the switch back to the kept
 * state; a second password that arrived runs the waiting delete or the mailbox query.
 */
public class DetailMailObserver extends MailObserver {

	final MailDetailActivity activity;

	public DetailMailObserver(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetRoamBlockMail(boolean isSuccess) {
		boolean blocked = MailDetailActivity.getMailManager(activity)
				.getBlockStatus(MailDetailActivity.getAccountData(activity).emailAccountName) == 1;
		// A block status of 1 shows the switch off; any other value shows it on.
		MailDetailActivity.setCheckedSilently(activity, MailDetailActivity.getSyncSwitchItem(activity).getSwitch(), !blocked);
	}

	@Override
	public void onDecryptPsw(boolean isSuccess, Object[] result) {
		if (!isSuccess) {
			activity.dismissProgressDialog();
			MailDetailActivity.setPendingDelete(activity, false);
			return;
		}
		if (MailDetailActivity.isPendingDelete(activity)) {
			// The flag is cleared before the delete starts, so a later decrypt answer queries the
			// mailbox instead of deleting again.
			MailDetailActivity.setPendingDelete(activity, false);
			MailDetailActivity.invokeDeleteAccount(activity);
		} else {
			activity.onAccountTokenResult((String) result[0]);
		}
	}
}
