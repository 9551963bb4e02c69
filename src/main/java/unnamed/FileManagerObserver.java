/*
 * Reloads TIMFMActivity's file list through callLoadFiles on every file change the file manager
 * reports, whatever the change data holds.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;

/**
 * A change of the kept files (a download ended, a file was deleted) loads the local files again.
 */
public class FileManagerObserver extends FMObserver {

	final TIMFMActivity activity;

	public FileManagerObserver(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFileChanged(Object data) {
		TIMFMActivity.callLoadFiles(activity);
	}
}
