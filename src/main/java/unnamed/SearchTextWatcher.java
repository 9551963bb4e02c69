/*
 * Acts only after the search text has changed. The clear button is shown for any non-empty text
 * and set GONE for empty text, and then the files are filtered by the whole current text. The
 * before-change and during-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;

/**
 * The search field of the local files: the clear button shows while there is text, and each
 * change searches the files again.
 */
public class SearchTextWatcher implements TextWatcher {

	final TIMFMActivity activity;

	public SearchTextWatcher(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		TIMFMActivity.callFilterEntities(activity, s.toString());
	}
}
