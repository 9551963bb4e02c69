/*
 * Keeps TIMCloudDataCache's selection in step with a check change on the sent and received files
 * list, then redraws the edit bar from the activity's current edit-bar state.
 */
package unnamed;

import com.tencent.mobileqq.cloudfile.CloudFileAdapter$OnCheckListener;
import com.tencent.mobileqq.cloudfile.TIMCloudDataCache;
import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileSendRecvFileTabView;

/**
 * A ticked or cleared file of the sent/received files: the ticked set follows, and the edit bar
 * with it.
 */
public class FileCheckListener implements CloudFileAdapter$OnCheckListener {

	final QfileSendRecvFileTabView view;

	public FileCheckListener(QfileSendRecvFileTabView view) {
		this.view = view;
	}

	@Override
	public void onCheckChanged(Object item, boolean checked) {
		// Also called directly by FeedItemClickListener for taps in edit mode.
		if (checked) {
			TIMCloudDataCache.addSelectedFile(item);
		} else {
			TIMCloudDataCache.removeSelectedFile(item);
		}
		FMActivity activity = view.getActivity();
		activity.updateEditBar(activity.getEditBarState());
	}
}
