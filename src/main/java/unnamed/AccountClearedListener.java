/*
 * When the binding screen's account field is cleared, this hides the error tip and dismisses the
 * suggestion popup.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.BindQQWithThirdpartEmailActivity;
import com.tencent.mobileqq.widget.ClearableEditText;

/**
 * The binding screen's account field was cleared: the error and the suggestions go away.
 */
public class AccountClearedListener implements ClearableEditText.OnTextClearedListener {

	final BindQQWithThirdpartEmailActivity activity;

	public AccountClearedListener(BindQQWithThirdpartEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextCleared() {
		// Neither view is checked for whether it is showing; both steps run on every clear.
		BindQQWithThirdpartEmailActivity.getErrorTipView(activity).setVisibility(View.GONE);
		BindQQWithThirdpartEmailActivity.getMailListPopupMgr(activity).dismiss();
	}
}
