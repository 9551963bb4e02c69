/*
 * Reacts to size changes of the InputMethodRelativeLayout by setting the POP settings screen's tip
 * layout to GONE while the keyboard is shown and back to VISIBLE when it closes.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.ThirdPartEmailPopSetting;
import com.tencent.mobileqq.widget.InputMethodRelativeLayout;

/**
 * While the keyboard is open the POP server form's tips are hidden, so the fields stay in view.
 */
public class KeyboardSizeListener implements InputMethodRelativeLayout.onSizeChangedListenner {

	final ThirdPartEmailPopSetting activity;

	public KeyboardSizeListener(ThirdPartEmailPopSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChange(boolean keyboardShown, int oldHeight, int newHeight) {
		View tips = ThirdPartEmailPopSetting.getTipLayout(activity);
		// A missing tip view leaves the change ignored.
		if (tips != null) {
			tips.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
		}
	}
}
