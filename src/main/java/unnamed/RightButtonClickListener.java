/*
 * A click first empties the selection kept in the static FMDataCache and then finishes the
 * activity, so the picked files are not held on after this screen closes.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;

/**
 * The title bar's cancel button: the picked files are dropped and the screen closes.
 */
public class RightButtonClickListener implements View.OnClickListener {

	final TIMFMActivity activity;

	public RightButtonClickListener(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FMDataCache.clearSelected();
		activity.finish();
	}
}
