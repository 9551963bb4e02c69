/*
 * Downloads an APK from a fixed URL into DOWNLOAD_DIR under APK_NAME, reports its progress to an
 * optional listener, and installs it after a check when it finishes with no listener attached.
 * startDownload builds a DownloadProcess wired to downloadListener and queues
 * StartDownloadRunnable on a worker thread. pause clears the downloading flag and queues
 * CancelDownloadRunnable. downloadListener is the one sink for download messages: it updates
 * mIsDownloading and the cached sizes, drops the process on done, stop or failure, and forwards
 * every message to listener. isApkValid checks the package name and a certificate MD5 against a
 * fixed value.
 */
package com.belnonor.logic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.util.ApkInfoUtil;
import com.tencent.commonsdk.util.MD5Coding;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.utils.kapalaiadapter.FileProvider7Helper;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.wscl.wsdownloader.access.DownloadProcess;
import com.tencent.wscl.wsdownloader.access.IDownloadProcessListener;
import com.tencent.wscl.wsdownloader.access.LDownloadInfo;
import com.tencent.wscl.wsdownloader.access.LDownloadMsg;

import cooperation.qqpim.QQPimDefineList;

import java.io.File;
import java.util.ArrayList;

public class DownloadLogic {
	public static final String APK_NAME = "belnonor";
	public static final int STATUS_START = 1;
	public static final int STATUS_PROCESS = 2;
	public static final int STATUS_DONE = 3;
	public static final int STATUS_STOP = 4;
	public static final int STATUS_FAILED = 5;
	private static final String DOWNLOAD_URL = "http://tools.3g.qq.com/j/andriodmobileqqpim";
	/**
	 * Ends in a slash because every file path here is built as DOWNLOAD_DIR + APK_NAME.
	 */
	public static final String DOWNLOAD_DIR = Environment
			.getExternalStorageDirectory().getPath() + "/belnonor/mobileqq/";
	private static DownloadLogic ins;
	/**
	 * This is the caller's listener; while it is null, a finished download installs on its own
	 * instead of being handed on.
	 */
	private IDownloadProcessListener listener;
	IDownloadProcessListener downloadListener = new IDownloadProcessListener() {

		@Override
		public void onDownloadMsg(LDownloadMsg lDownloadMsg) {
			if (lDownloadMsg.status == DownloadLogic.STATUS_DONE) {
				// Auto-install happens only when no listener is attached and pause has not cleared
				// the flag. With a listener attached, the done message is forwarded to it instead.
				if (listener == null && mIsDownloading) {
					// Only these three activity types send a click report; any other type installs
					// without one.
					if (mActivityType == QQPimDefineList.ACTIVITY_TYPE_8006708) {
						BelnoNorPluginManager.getInstance().getRuntime()
								.reportAction("0X8006708");
					} else if (mActivityType == QQPimDefineList.ACTIVITY_TYPE_8006715) {
						BelnoNorPluginManager.getInstance().getRuntime()
								.reportAction("0X8006715");
					} else if (mActivityType == QQPimDefineList.ACTIVITY_TYPE_800670E) {
						BelnoNorPluginManager.getInstance().getRuntime()
								.reportAction("0X800670E");
					}
					installApk();
				}
				// Done, stop and failed detach and drop the process, so the next startDownload builds
				// a fresh one with this listener.
				mIsDownloading = false;
				if (downloadProcess != null) {
					downloadProcess.setListener(null);
					downloadProcess = null;
				}
				if (QLog.isColorLevel()) {
					QLog.i(QQPimDefineList.TAG, 2,
							"DownloadLogic.onDone() " + lDownloadMsg.errorCode);
				}
			} else if (lDownloadMsg.status == DownloadLogic.STATUS_PROCESS) {
				// Cached so that setListener can replay the current progress to a listener
				// attached mid-download.
				currentSize = lDownloadMsg.currentSize;
				totalSize = lDownloadMsg.totalSize;
			} else if (lDownloadMsg.status == DownloadLogic.STATUS_STOP
					|| lDownloadMsg.status == DownloadLogic.STATUS_FAILED) {
				mIsDownloading = false;
				if (downloadProcess != null) {
					downloadProcess.setListener(null);
					downloadProcess = null;
				}
			}
			// Every status, START included, reaches the listener after the state above is updated.
			if (listener != null) {
				listener.onDownloadMsg(lDownloadMsg);
			}
		}
	};

	private DownloadProcess downloadProcess;
	private long currentSize;
	private long totalSize;
	private boolean mIsDownloading;
	private int mActivityType;

	public static DownloadLogic getInstance() {
		if (ins == null) {
			synchronized (DownloadLogic.class) {
				if (ins == null) {
					ins = new DownloadLogic();
				}
			}
		}
		return ins;
	}

	private DownloadLogic() {
		if (QLog.isColorLevel()) {
			QLog.i(QQPimDefineList.TAG, 2, "DownloadLogic.DownloadLogic() ");
		}
	}

	/**
	 * Picks which click action is reported when a download finishes with no listener attached.
	 */
	public void setType(int activityType) {
		mActivityType = activityType;
	}

	public boolean isDownloading() {
		return mIsDownloading;
	}

	public void setListener(IDownloadProcessListener listener) {
		this.listener = listener;
		// Replays only a download that is midway: for example 0 of 5000 bytes or 5000 of 5000
		// bytes sends nothing. The listener must be non-null here, because the replay calls it
		// directly.
		if (mIsDownloading && currentSize > 0 && currentSize < totalSize) {
			LDownloadMsg msg = new LDownloadMsg();
			msg.status = STATUS_PROCESS;
			msg.currentSize = currentSize;
			msg.totalSize = totalSize;
			listener.onDownloadMsg(msg);
		}
	}

	public void startDownload(final Context context) {
		// A second call while a download runs is ignored. The flag is set on the calling thread,
		// before the worker starts, so a quick repeat call also returns here.
		if (mIsDownloading) {
			return;
		}
		mIsDownloading = true;
		// After pause the process is kept, so a resume reuses it; only done, stop or failed
		// messages drop it.
		if (downloadProcess == null) {
			downloadProcess = new DownloadProcess(context);
			downloadProcess.setDownloadPath(DOWNLOAD_DIR);
			downloadProcess.setListener(downloadListener);
		}
		ThreadManager.executeOnSubThread(new StartDownloadRunnable(), null, true);
	}

	public void pause() {
		// Clearing the flag first means a done message that arrives after pause does not
		// auto-install.
		mIsDownloading = false;
		ThreadManager.executeOnSubThread(new CancelDownloadRunnable(), null, true);
	}

	public void clear() {
		// Once the listener is dropped, a download that is still running installs on its own when
		// it finishes.
		listener = null;
	}

	public static boolean isApkDownloaded() {
		// Checks only that the file exists, not that it passes isApkValid.
		File apkFile = new File(DOWNLOAD_DIR + APK_NAME);
		return apkFile.exists();
	}

	public static void deleteApk() {
		File apkFile = new File(DOWNLOAD_DIR + APK_NAME);
		apkFile.delete();
	}

	/**
	 * This needs BelnoNorUtils.appContext, which is set in BelnoNorPluginRuntime.onCreate.
	 */
	public static void installApk() {
		// install apk
		File apkFile = new File(DOWNLOAD_DIR + APK_NAME);
		// An invalid file is deleted, so isApkDownloaded returns false afterwards.
		if (isApkValid()) {
			Intent installIntent = FileProvider7Helper.getInstallApkIntent(BelnoNorUtils.appContext,
					DOWNLOAD_DIR + APK_NAME);
			// The start comes from the application context rather than an activity, so the install
			// screen needs a new task.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BelnoNorUtils.appContext.startActivity(installIntent);
		} else {
			// 删除不合法的文件
			apkFile.delete();
		}
	}

	/**
	 * 根据包名和签名校验apk合法性
	 */
	public static boolean isApkValid() {
		// check package name
		PackageInfo locInfo = BelnoNorUtils.appContext.getPackageManager()
				.getPackageArchiveInfo(DOWNLOAD_DIR + APK_NAME,
						PackageManager.GET_ACTIVITIES);
		// The archive info is null when the file is missing or cannot be parsed, and that case
		// fails here too.
		if (locInfo == null || locInfo.applicationInfo == null
				|| !"com.tencent.qqpim"
						.equals(locInfo.applicationInfo.packageName)) {
			return false;
		}
		// check signature
		String apkSignatureMD5 = MD5Coding.md5Hex(ApkInfoUtil
				.getApkCertificateHex(DOWNLOAD_DIR + APK_NAME));
		// Falls back to the platform's first signer only when the certificate digest is empty and
		// the API level is 23 or higher.
		if (TextUtils.isEmpty(apkSignatureMD5) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String archiveSignature = getArchiveSignatureHex(DOWNLOAD_DIR + APK_NAME);
			if (!TextUtils.isEmpty(archiveSignature)) {
				apkSignatureMD5 = MD5Coding.md5Hex(archiveSignature);
			}
		}
		// The comparison ignores case, so a lower-case hex digest also matches; a null digest
		// fails.
		if (!"213C91B8CFF75A3BB174A471EA44415F".equalsIgnoreCase(apkSignatureMD5)) {
			return false;
		}
		return true;
	}

	private static String getArchiveSignatureHex(String path) {
		PackageInfo info = BelnoNorUtils.appContext.getPackageManager()
				.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
		if (info == null || info.signatures == null || info.signatures.length == 0
				|| info.signatures[0] == null) {
			return null;
		}
		return info.signatures[0].toCharsString();
	}

	/**
	 * Reads downloadProcess when it runs, so if a done or failed message dropped the process in
	 * the meantime, nothing is queued.
	 */
	class StartDownloadRunnable implements Runnable {
		private StartDownloadRunnable() {
		}

		@Override
		public void run() {
			if (QLog.isColorLevel()) {
				QLog.i(QQPimDefineList.TAG, 2,
						"DownloadLogic.DownloadRunnable() ");
			}
			LDownloadInfo info = new LDownloadInfo();
			info.fileName = APK_NAME;
			info.fileUrl = DOWNLOAD_URL;
			ArrayList<LDownloadInfo>infos=new ArrayList<LDownloadInfo>();
			infos.add(info);
			
			if (downloadProcess != null) {
				downloadProcess.downloadApps(infos);
			}
		}
	}

	/**
	 * Cancels by file name, so it matches the single task that StartDownloadRunnable queues.
	 */
	class CancelDownloadRunnable implements Runnable {
		private CancelDownloadRunnable() {
		}

		@Override
		public void run() {
			if (QLog.isColorLevel()) {
				QLog.i(QQPimDefineList.TAG, 2,
						"DownloadLogic.CancleRunnable() ");
			}
			ArrayList<String> names = new ArrayList<String>();
			names.add(APK_NAME);
			if (downloadProcess != null) {
				downloadProcess.removeTasks(names);
			}
		}
	}
}
