/*
 * Toggles the tagged entity in FMDataCache's selection and then calls onDataChanged, so the
 * activity redraws its bar and list.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * A row's check box (the file is its tag) while picking: the file is picked or dropped, and the
 * bar of picked files and the list follow.
 */
public class OperationClickListener implements View.OnClickListener {

	final TIMFMActivity activity;

	public OperationClickListener(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Taps are ignored when the tag is not a file entity or the activity is not in selecting
		// mode.
		if (!(tag instanceof FileManagerEntity) || !activity.isSelecting()) {
			return;
		}
		FileManagerEntity entity = (FileManagerEntity) tag;
		// A picked file is dropped and an unpicked one added, so two taps return to the first
		// state.
		if (FMDataCache.isSelected(entity)) {
			FMDataCache.removeSelected(entity);
		} else {
			FMDataCache.addSelected(entity);
		}
		activity.onDataChanged();
	}
}
