/*
 * Accepts a list of download infos, turns each into a DownloadTask and hands it to a TaskManager
 * that is created on first use. Per-file completion or failure goes to the single registered
 * listener as an LDownloadMsg. The manager copies the download path, thread count and callback
 * only when it is created, so later setter calls change just this class's fields. A file that
 * already exists under the download path is reported as finished and never queued. The query and
 * cancel methods return empty lists or do nothing until the first download creates the manager.
 */
package com.tencent.wscl.wsdownloader.access;

import android.content.Context;

import com.tencent.qqpim.sdk.core.comm.ContextHolder;
import com.tencent.wscl.base.log.Logger;
import com.tencent.wscl.wsdownloader.core.engine.config.DownloadConfig;
import com.tencent.wscl.wsdownloader.core.engine.model.DownloadTask;
import com.tencent.wscl.wsdownloader.core.engine.task.TaskCallback;
import com.tencent.wscl.wsdownloader.core.engine.task.TaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadTaskListener;

/** 下载流程开始-结束 */
public class DownloadProcess {

	// 单例对象
	private static volatile DownloadProcess instance;
	protected static final String TAG = "DownloadProcess";

	private TaskManager taskManager;// 下载队列管理
	private IDownloadProcessListener listener;// 下载进度通知
	private String downloadPath;// 确认的下载路径
	/**
	 * Default thread count; it is read once, when the TaskManager is built.
	 */
	private byte threadCount = 10;
	/**
	 * Callback given to the TaskManager; it is constructed with this instance, so a field
	 * initializer is enough.
	 */
	TaskCallback taskListener = new DownloadTaskListener(this);

	public DownloadProcess(Context context) {
		// Stores the context in a shared static holder, so each new DownloadProcess overwrites the
		// previous value.
		ContextHolder.context = context;
	}

	// 供 DownloadTaskListener 访问监听器
	public static IDownloadProcessListener getListener(DownloadProcess process) {
		return process.listener;
	}

	// 供 DownloadTaskListener 通知单个文件下载结束
	public static void dispatchFinished(DownloadProcess process, DownloadTask task) {
		process.notifySingleFinished(task);
	}

	// 供 DownloadTaskListener 通知单个文件下载失败
	public static void dispatchFailed(DownloadProcess process, DownloadTask task) {
		process.notifySingleFailed(task);
	}

	// 转换
	private List convertToMsgList(List list) {
		// Returns a fresh list even for null or empty input, so callers can addAll without
		// checking.
		List<LDownloadMsg> msgList = new ArrayList<LDownloadMsg>();
		if (list == null || list.size() == 0) {
			return msgList;
		}
		// Copies only sizes and the name; status, path and error fields keep their defaults.
		for (DownloadTask task : (List<DownloadTask>) list) {
			LDownloadMsg msg = new LDownloadMsg();
			msg.totalSize = task.totalSize;
			msg.currentSize = task.currentSize;
			msg.fileName = task.fileName;
			msgList.add(msg);
		}
		return msgList;
	}

	/**
	 * Double-checked locking on a volatile field publishes one instance; a context passed after
	 * the instance exists is ignored.
	 */
	public static DownloadProcess getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadProcess.class) {
				if (instance == null) {
					instance = new DownloadProcess(context);
				}
			}
		}
		return instance;
	}

	public void setThreadCount(byte value) {
		threadCount = value;
	}

	public void setListener(IDownloadProcessListener listener) {
		this.listener = listener;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	// 错误码转换
	private int convertErrorCode(int errorCode) {
		int code = errorCode;
		switch (code) {
			case -2055:
			case -3055:
				code = 113;
				break;
			case -2054:
			case -3054:
				code = 114;
				break;
			case -3062:
			case -2062:
				code = 115;
				break;
			case -1000:
				code = 112;
				break;
			case -7056:
				code = 116;
				break;
			case -7002:
				code = 119;
				break;
			case -7001:
				code = 117;
				break;
		}
		return code;
	}

	// 单个文件下载结束
	private void notifySingleFinished(DownloadTask task) {
		// Without a listener nothing is built, and a null task is dropped silently.
		if (listener != null) {
			if (task == null) {
				return;
			}
			LDownloadMsg msg = new LDownloadMsg();
			msg.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FINSH.toInt();
			msg.totalSize = task.totalSize;
			msg.currentSize = task.currentSize;
			msg.fileName = task.fileName;
			// Uses the current downloadPath, e.g. "/sdcard/dl" and "a.apk" give "/sdcard/dl/a.apk"
			// with the "/" separator.
			msg.filePath = downloadPath + File.separator + task.fileName;
			msg.sourceType  = task.sourceType;
			listener.onDownloadMsg(msg);
		}
	}

	// 单个文件下载失败
	private void notifySingleFailed(DownloadTask task) {
		if (listener != null) {
			if (task == null) {
				return;
			}
			// A failure message carries the error code, the error text and the name, but no sizes
			// or path.
			LDownloadMsg msg = new LDownloadMsg();
			msg.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FAILED.toInt();
			msg.errorCode = task.errorCode;
			msg.errorMsg = task.errorMsg;
			msg.fileName = task.fileName;
			listener.onDownloadMsg(msg);
		}
	}

	private boolean isFileDownloaded(DownloadTask task) {
		// Checks only that a file with this name exists; its size or contents are not examined.
		String checkFile = downloadPath + File.separator + task.fileName;
		File file = new File(checkFile);
		return file.exists() && new File(checkFile).exists();
	}

	// 某单个应用下载
	private boolean download2(DownloadTask task) {
		// An existing file short-circuits: the listener gets a finish message and the manager
		// never sees the task.
		if (isFileDownloaded(task)) {
			notifySingleFinished(task);
			return true;
		}
		try {
			Logger.info(TAG, "download() begin download " + task.fileName);
			if (taskManager == null) {
				taskManager = new TaskManager();
				taskManager.setDownloadPath(downloadPath);
				taskManager.setCallback(taskListener);
				// The shared DownloadConfig singleton is applied to the manager before any task is
				// added.
				DownloadConfig config = DownloadConfig.getInstance();
				taskManager.setConfig(config);
				taskManager.setThreadCount(threadCount);
			}
			taskManager.addTask(task);

			return true;
		} catch (Throwable t) {
			Logger.error(TAG, "download() t = " + t.toString());
			if (task != null) {
				task.errorCode = 118;
			}
			notifySingleFailed(task);
		}
		return false;
	}


	public boolean downloadApps(List downloadInfos) {
		// Returns false only for a null or empty list; otherwise it returns true, whatever each
		// download2 call returns.
		if (downloadInfos == null || downloadInfos.size() == 0) {
			return false;
		}
		for (LDownloadInfo licenseDownloadInfo : (List<LDownloadInfo>) downloadInfos) {
			// Null entries are skipped, and the remaining entries are still processed.
			if (licenseDownloadInfo == null) {
				continue;
			}
			Logger.info(TAG, "downloadApp() name = " + licenseDownloadInfo.fileName);
			DownloadTask task = new DownloadTask();
			task.url = licenseDownloadInfo.fileUrl;
			task.fileName = licenseDownloadInfo.fileName;
			task.retryUrl = licenseDownloadInfo.retryUrl;
			download2(task);
		}
		return true;
	}

	/**
	 * Cancels every finished, paused and downloading task in one batch, then stops the manager.
	 */
	public void cancel() {
		if (taskManager != null) {
			List<DownloadTask> taskList = new ArrayList<DownloadTask>();
			taskList.addAll(taskManager.getFinishedTasks());
			taskList.addAll(taskManager.getPausedTasks());
			taskList.addAll(taskManager.getDownloadingTasks());

			if (taskList.size() > 0) {
				taskManager.cancelTasks(taskList, true);
			}
			taskManager.stopAll();
		}
	}

	/**
	 * Drops the manager and the singleton, so the next getInstance call and the next download
	 * build fresh objects.
	 */
	public void clear() {
		if (taskManager != null) {
			taskManager.stopAll();
			taskManager = null;
		}
		if (instance != null) {
			instance = null;
		}
	}

	/**该下载已经完成的任务**/
	public List getFinishedMsgs() {
		// Each query returns a new list of LDownloadMsg built from the manager's current tasks, or
		// an empty list before the first download.
		List msgList = new ArrayList();
		if (taskManager != null) {
			msgList.addAll(convertToMsgList(taskManager.getFinishedTasks()));
		}
		return msgList;
	}

	/**该下载的等待的任务**/
	public List getWaitingMsgs() {
		List msgList = new ArrayList();
		if (taskManager != null) {
			msgList.addAll(convertToMsgList(taskManager.getWaitingTasks()));
		}
		return msgList;
	}

	/**该下载,正在进行的任务**/
	public List getDownloadingMsgs() {
		List msgList = new ArrayList();
		if (taskManager != null) {
			msgList.addAll(convertToMsgList(taskManager.getDownloadingTasks()));
		}
		return msgList;
	}
	
	public void removeTasks(List taskNames) {
		if (taskManager != null) {
			List<DownloadTask> allTasks = new ArrayList<DownloadTask>();
			allTasks.addAll(taskManager.getFinishedTasks());
			allTasks.addAll(taskManager.getPausedTasks());
			allTasks.addAll(taskManager.getDownloadingTasks());
			List<DownloadTask> taskList = new ArrayList<DownloadTask>();
			// For each name, takes the first finished, paused or downloading task whose fileName
			// is equal; unknown names are ignored.
			for (String name : (List<String>) taskNames) {
				for (DownloadTask item : allTasks) {
					if (item.fileName.equals(name)) {
						taskList.add(item);
						break;
					}
				}
			}
			if (taskList.size() > 0) {
				taskManager.removeTasks(taskList);
			}
		}
	}

	public void cancelTasks(List taskNames) {
		if (taskManager != null) {
			List<DownloadTask> allTasks = new ArrayList<DownloadTask>();
			allTasks.addAll(taskManager.getFinishedTasks());
			allTasks.addAll(taskManager.getPausedTasks());
			allTasks.addAll(taskManager.getDownloadingTasks());
			// Unlike removeTasks, this also searches the waiting tasks.
			allTasks.addAll(taskManager.getWaitingTasks());
			List<DownloadTask> taskList = new ArrayList<DownloadTask>();
			for (String name : (List<String>) taskNames) {
				for (DownloadTask item : allTasks) {
					if (item.fileName.equals(name)) {
						taskList.add(item);
						break;
					}
				}
			}
			if (taskList.size() > 0) {
				taskManager.cancelTasks(taskList, true);
			}
			// Stops the manager when the match count equals the task count, e.g. 3 names matching
			// all 3 tasks; with no tasks and no names, 0 equals 0 and it stops as well.
			if (taskList.size() == allTasks.size()) {
				taskManager.stopAll();
			}
		}
	}

}
