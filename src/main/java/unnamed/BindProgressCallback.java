/*
 * Pressing back during the binding screen's wait dismisses the dialog and clears the binding flag.
 * The request id and the add listener are left as they are.
 */
package unnamed;

import com.tencent.biz.bindqqemail.activity.BindQQWithThirdpartEmailActivity;
import com.tencent.mobileqq.widget.QQProgressDialog;

/**
 * Back on the binding screen's wait: the wait ends and the pending add is dropped as on back.
 */
public class BindProgressCallback implements QQProgressDialog.Callback {

	final BindQQWithThirdpartEmailActivity activity;

	public BindProgressCallback(BindQQWithThirdpartEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressed() {
		activity.dismissBlockingProgressDialog();
		BindQQWithThirdpartEmailActivity.setBinding(activity, false);
	}
}
