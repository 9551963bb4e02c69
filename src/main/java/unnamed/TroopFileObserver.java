/*
 * The parent's onUpdate runs first. Then every successful update of any type except
 * TYPE_GAG_STATUS reloads the local file list; failures never reload.
 */
package unnamed;

import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;

/**
 * While the local-file screen is in front, a finished group-file transfer may have put a new file
 * in the download folder: the files are loaded again.
 */
public class TroopFileObserver extends BizTroopObserver {

	final TIMFMActivity activity;

	public TroopFileObserver(TIMFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		super.onUpdate(type, isSuccess, data);
		if (isSuccess && type != TYPE_GAG_STATUS) {
			TIMFMActivity.callLoadFiles(activity);
		}
	}
}
