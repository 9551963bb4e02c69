/*
 * Ignores whether the block request succeeded and reads the stored block status for the page's
 * account instead.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.activity.BindQQMailDetailActivity;

/**
 * After a sync change the switch shows the kept state (a refused change turns it back).
 */
public class MailDetailObserver extends MailObserver {

	final BindQQMailDetailActivity activity;

	public MailDetailObserver(BindQQMailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetRoamBlockMail(boolean isSuccess) {
		// Only status 1 counts as blocked, so the sync switch is set to the opposite; any other
		// value leaves it on.
		boolean blocked = BindQQMailDetailActivity.getEmailMgr(activity)
				.getBlockStatus(BindQQMailDetailActivity.getAccountName(activity)) == 1;
		BindQQMailDetailActivity.setSwitchChecked(activity, BindQQMailDetailActivity.getSyncSwitchItem(activity).getSwitch(), !blocked);
	}
}
