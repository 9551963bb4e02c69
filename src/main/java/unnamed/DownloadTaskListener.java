/*
 * Adapts the download engine's TaskCallback events for a DownloadProcess. Progress and stop events
 * become LDownloadMsg objects that go straight to the process's listener, if one is set. Finish
 * and failure events are passed to DownloadProcess.dispatchFinished and dispatchFailed.
 */
package unnamed;

import com.tencent.wscl.wsdownloader.access.DownloadProcess;
import com.tencent.wscl.wsdownloader.access.IDownloadProcessListener;
import com.tencent.wscl.wsdownloader.access.LDownloadMsg;
import com.tencent.wscl.wsdownloader.core.engine.model.DownloadTask;
import com.tencent.wscl.wsdownloader.core.engine.task.TaskCallback;

/**
 * Hands the task manager's events on to the download process and its listener.
 */
public class DownloadTaskListener implements TaskCallback {

	final DownloadProcess process;

	public DownloadTaskListener(DownloadProcess process) {
		this.process = process;
	}

	@Override
	public void onTaskProgress(DownloadTask task) {
		// The listener is read again on every event, so a listener set or cleared mid-download
		// takes effect at the next event; while it is null, the event is dropped.
		IDownloadProcessListener listener = DownloadProcess.getListener(process);
		if (listener != null) {
			LDownloadMsg msg = new LDownloadMsg();
			msg.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_PROCESS.toInt();
			msg.totalSize = task.totalSize;
			msg.currentSize = task.currentSize;
			msg.fileName = task.fileName;
			listener.onDownloadMsg(msg);
		}
	}

	@Override
	public void onTaskFinished(DownloadTask task) {
		DownloadProcess.dispatchFinished(process, task);
	}

	@Override
	public void onTaskFailed(DownloadTask task) {
		DownloadProcess.dispatchFailed(process, task);
	}

	@Override
	public void onTaskStopped(DownloadTask task) {
		IDownloadProcessListener listener = DownloadProcess.getListener(process);
		if (listener != null) {
			// A stop message carries only the status and the file name; its sizes are left at
			// their defaults.
			LDownloadMsg msg = new LDownloadMsg();
			msg.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_STOP.toInt();
			msg.fileName = task.fileName;
			listener.onDownloadMsg(msg);
		}
	}
}
