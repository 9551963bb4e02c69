/*
 * Called when the pull-to-refresh gesture completes; it asks the CloudFileSDKWrapper singleton to
 * sync recent files with action 1.
 */
package unnamed;

import com.tencent.mobileqq.cloudfile.CloudFileSDKWrapper;
import com.tencent.mobileqq.cloudfile.ListViewRefreshController;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileSendRecvFileTabView;

/**
 * The sent/received list pulled down and let go: the recent files are synced again (action 1,
 * which springs the header back when done).
 */
public class PullRefreshListener implements ListViewRefreshController.RefreshListener {

	final QfileSendRecvFileTabView view;

	public PullRefreshListener(QfileSendRecvFileTabView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		CloudFileSDKWrapper.getInstance().syncRecentFiles(1);
	}
}
