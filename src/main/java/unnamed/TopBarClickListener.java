/*
 * A tap on the bar takes focus from the search field and hides the soft keyboard, using the tapped
 * view's window token. With no search field nothing happens, and the keyboard is left alone too.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;

/**
 * A tap on the local-file screen's top bar leaves the search field: the keyboard closes.
 */
public class TopBarClickListener implements View.OnClickListener {

	final TIMFMActivity activity;

	public TopBarClickListener(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.searchEdit != null) {
			activity.searchEdit.clearFocus();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
