/*
 * Forwards a tap on a list row to the activity's onEntityClicked, using the FileManagerEntity
 * stored as the row view's tag.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * A file row (the file is the row's tag): picks or opens the file.
 */
public class ItemClickListener implements View.OnClickListener {

	final TIMFMActivity activity;

	public ItemClickListener(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Rows whose tag is not a file entity, including a null tag, are ignored.
		if (tag instanceof FileManagerEntity) {
			activity.onEntityClicked((FileManagerEntity) tag);
		}
	}
}
