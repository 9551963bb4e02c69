/*
 * Tells the view's file adapter that its data changed, so the rows rebind; when no adapter exists
 * yet it does nothing.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileSendRecvFileTabView;

/**
 * On the main thread: the sent/received rows are drawn again (a file's state changed).
 */
public class RefreshListRunnable implements Runnable {

	final QfileSendRecvFileTabView view;

	public RefreshListRunnable(QfileSendRecvFileTabView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.getFileAdapter() != null) {
			view.getFileAdapter().notifyDataSetChanged();
		}
	}
}
