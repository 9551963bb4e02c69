/*
 * Decides which page the mail guide opens after a mail SDK answer, through the static open that
 * GuideQueryListener shares. open closes the progress dialog first. When the mailbox is bound it
 * opens the mail page and finishes the guide; otherwise it opens the binding page.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.MailGuideActivity;
import com.tencent.biz.bindqqemail.mailsdk.MailSDKWrapper;

/**
 * The guide's query of one mailbox: a mailbox the mail service knows opens the mail page, else the
 * binding page opens.
 */
public class GuideSdkListener implements MailSDKWrapper.OnMailSDKListener {

	final MailGuideActivity activity;

	public GuideSdkListener(MailGuideActivity activity) {
		this.activity = activity;
	}

	static void open(MailGuideActivity activity, boolean bound) {
		activity.dismissProgressDialog();
		// A guide that is already finishing opens nothing, though the progress dialog has still
		// been closed.
		if (activity.isFinishing()) {
			return;
		}
		if (bound) {
			MailGuideActivity.getMailManager(activity).startMailActivity(activity, activity.entrance);
			activity.finish();
		} else {
			MailGuideActivity.invokeOpenBindingPage(activity);
		}
	}

	@Override
	public void onResult(int cmd, int code, int requestId, String msg, Object data) {
		open(activity, code == 0);
	}
}
