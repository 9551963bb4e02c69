/*
 * Both block-list callbacks post message 12 to the list activity's handler only on success; a
 * failed get or set leaves the list as it was drawn.
 */
package unnamed;

import com.tencent.biz.bindqqemail.MailObserver;
import com.tencent.biz.bindqqemail.activity.MailListActivity;

/**
 * The mail list's protocol answers: a fetched block list or a changed block state redraws the list.
 */
public class MailObserverListener extends MailObserver {

	final MailListActivity activity;

	public MailObserverListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetRoamBlockMail(boolean isSuccess) {
		if (isSuccess) {
			activity.handler.sendEmptyMessage(12);
		}
	}

	@Override
	public void onSetRoamBlockMail(boolean isSuccess) {
		if (isSuccess) {
			activity.handler.sendEmptyMessage(12);
		}
	}
}
