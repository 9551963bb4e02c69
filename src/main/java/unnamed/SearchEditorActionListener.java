/*
 * Handles the keyboard's action key in the file search field. Only IME_ACTION_SEARCH is taken;
 * every other action returns false, so the field keeps its default handling for it.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;

/**
 * The keyboard's search key searches the files for the field's text and closes the keyboard.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final TIMFMActivity activity;

	public SearchEditorActionListener(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		// The soft keyboard is hidden before the filter runs. The filter's boolean result is
		// returned, and it tells the field whether the action was handled.
		return TIMFMActivity.callFilterEntities(activity, v.getText().toString());
	}
}
