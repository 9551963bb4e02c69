/*
 * On each size change of the input-method-aware layout, the footer is hidden while the keyboard is
 * shown and shown again when it closes. Nothing happens when the activity has no footer view.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.MailBindingPopAcitivty;
import com.tencent.mobileqq.widget.InputMethodRelativeLayout;

/**
 * While the keyboard is open the binding form's footer is hidden, so the fields stay in view.
 */
public class SizeChangeListener implements InputMethodRelativeLayout.onSizeChangedListenner {

	final MailBindingPopAcitivty activity;

	public SizeChangeListener(MailBindingPopAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChange(boolean keyboardShown, int oldHeight, int newHeight) {
		View footer = MailBindingPopAcitivty.getFooterView(activity);
		if (footer != null) {
			footer.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
		}
	}
}
