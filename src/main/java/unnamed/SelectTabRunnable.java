/*
 * Selects the sent/received tab view. When the flag given at construction is non-zero, it also
 * asks the cloud file SDK singleton to sync recent files with argument 0. A flag of zero skips the
 * sync.
 */
package unnamed;

import com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileSendRecvFileTabView;

/**
 * The sent/received tab is selected; when its list must be built again the recent files are
 * synced.
 */
public class SelectTabRunnable implements Runnable {

	final QfileSendRecvFileTabView view;
	final int isBuildFileListNeeded;

	public SelectTabRunnable(QfileSendRecvFileTabView view, int isBuildFileListNeeded) {
		this.view = view;
		this.isBuildFileListNeeded = isBuildFileListNeeded;
	}

	@Override
	public void run() {
		view.onTabSelected();
		if (isBuildFileListNeeded != 0) {
			CloudFileSDKWrapper.getInstance().syncRecentFiles(0);
		}
	}
}
