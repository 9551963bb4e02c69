/*
 * On each finished download of one of the tab's cloud files, a failure first shows an error tip.
 * The view is then refreshed on the UI thread whether or not the download succeeded.
 */
package unnamed;

import com.tencent.cloudfile.CloudFileCallbackCenter;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileSendRecvFileTabView;

/**
 * A cloud file of the sent/received tab finished downloading: its row is drawn again, and a
 * failure is told.
 */
public class SendRecvCloudFileCallback extends CloudFileCallbackCenter {

	final QfileSendRecvFileTabView view;

	public SendRecvCloudFileCallback(QfileSendRecvFileTabView view) {
		this.view = view;
	}

	@Override
	public void onDownloadFinished(byte[] cloudId, String path, boolean success) {
		if (!success) {
			view.showErrorTip("下载失败");
		}
		view.refreshOnUiThread();
	}
}
