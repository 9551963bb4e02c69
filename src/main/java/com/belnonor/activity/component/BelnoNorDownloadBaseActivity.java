/*
 * Runs the helper APK download for its subclasses and turns download events into UI hooks.
 * onDownloadClick toggles between starting and pausing by posting start or stop messages to a
 * Handler created in onCreate, which calls beginDownload or cancelDownload. The download listener
 * updates the shared isDownload flag and posts progress and done messages to that same handler.
 * The handler then calls updateProgress, or reports by activity type and installs the APK.
 * Subclasses override the four hooks and call setType before a download starts.
 */
package com.belnonor.activity.component;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.logic.DownloadLogic;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.wscl.wsdownloader.access.IDownloadProcessListener;
import com.tencent.wscl.wsdownloader.access.LDownloadMsg;

import cooperation.qqpim.QQPimDefineList;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 同步助手相关activity的基类
 */
public abstract class BelnoNorDownloadBaseActivity extends BelnoNorPluginBaseActivity {
    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_DONE = 3;
    private DownloadHandler handler;
    /**
     * Last percentage posted; a repeat of the same value is dropped, so the UI gets at most one
     * message per whole-percent change.
     */
    private int lastProgress;
    /**
     * True while a download is requested or running; onDownloadClick uses it to choose between
     * pause and start, and the listener clears it on status 3, 4 or 5.
     */
    private boolean isDownload;
    private int mActivityType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new DownloadHandler(BelnoNorDownloadBaseActivity.this);
        // A new instance joining a download that is already running marks itself as downloading
        // and takes over the listener, so its first click pauses.
        if (DownloadLogic.getInstance().isDownloading()) {
            isDownload = true;
            DownloadLogic.getInstance().setListener(downloadListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadLogic.getInstance().clear();
    }

    public void setType(int type) {
        mActivityType = type;
    }

    public void onDownloadClick() {
        // Without a network, neither branch runs and isDownload stays as it was.
        if (!NetworkUtil.isNetSupport(getApplicationContext())) {
            showNetworkError();
            return;
        }

        // The resume label appears at once, and the stop is posted 800 ms later. Pending start and
        // stop messages are removed first, so a start tap followed by a pause tap within 800 ms
        // leaves beginDownload unrun.
        if (isDownload) {
            isDownload = false;
            handler.removeMessages(MSG_START);
            handler.removeMessages(MSG_STOP);
            showResumeText();
            handler.sendEmptyMessageDelayed(MSG_STOP, 800);
        } else {
            isDownload = true;
            handler.removeMessages(MSG_START);
            handler.removeMessages(MSG_STOP);
            // A valid APK already on disk skips the downloading label and the delay. An invalid
            // one is deleted before a fresh download is queued.
            if (DownloadLogic.isApkDownloaded()) {
                if (DownloadLogic.isApkValid()) {
                    handler.sendEmptyMessage(MSG_START);
                    return;
                }
                DownloadLogic.deleteApk();
            }
            showDownloadingText();
            handler.sendEmptyMessageDelayed(MSG_START, 800);
        }
    }

    /**
     * Empty hooks, called by the handler and by onDownloadClick; subclasses override the ones they
     * display.
     */
    protected void updateProgress(int progress) {

    }

    protected void showDownloadingText() { 

    }
    protected void showResumeText() { 
        
    }

    protected void showInstallText() {

    }

    private void beginDownload() {
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadBaseActivity.beginDownload() ");
        }
        // The listener and type are set before startDownload, so the new download's events reach
        // this activity and its done report matches its type.
        DownloadLogic.getInstance().setListener(downloadListener);
        DownloadLogic.getInstance().setType(mActivityType);
        DownloadLogic.getInstance().startDownload(getApplicationContext());
    }

    protected void cancelDownload() {
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadBaseActivity.cancleDownload() ");
        }
        DownloadLogic.getInstance().pause();
    }

    static class DownloadHandler extends Handler {
        /**
         * A weak reference lets a destroyed activity be collected while messages are still queued;
         * handleMessage then drops them.
         */
        private WeakReference<BelnoNorDownloadBaseActivity> mActivity;
        public DownloadHandler(BelnoNorDownloadBaseActivity activity) {
            mActivity = new WeakReference<BelnoNorDownloadBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BelnoNorDownloadBaseActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_START:
                    activity.beginDownload();
                    break;
                case MSG_STOP:
                    activity.cancelDownload();
                    break;
                case MSG_PROGRESS:
                    activity.updateProgress(msg.arg1);
                    break;
                case MSG_DONE:
                    // Each known activity type sends its own report before installing; any other
                    // type installs without a report.
                    if(activity.mActivityType == QQPimDefineList.ACTIVITY_TYPE_SYNC_RESULT) {
                        BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X8006708");
                    }else if(activity.mActivityType == QQPimDefineList.ACTIVITY_TYPE_MAIN) {
                        BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X8006715");
                    }else if(activity.mActivityType == QQPimDefineList.ACTIVITY_TYPE_TIPS) {
                        BelnoNorPluginManager.getInstance().getRuntime().reportAction("0X800670E");
                    }
                    DownloadLogic.installApk();
                    break;
            }
        }
    }

    private IDownloadProcessListener downloadListener = new IDownloadProcessListener() {
        @Override
        public void onDownloadMsg(LDownloadMsg lDownloadMsg) {
            // Status 3 is treated as done, 4 and 5 only clear the flag, and 2 carries progress;
            // other statuses are ignored.
            if (lDownloadMsg.status == 3) {
                if (QLog.isColorLevel()) {
                    QLog.i(QQPimDefineList.TAG, 2, "DownloadLogic.onDone() " + lDownloadMsg.errorCode);
                }
                isDownload = false;
                Message msg = Message.obtain();
                msg.what = MSG_DONE;
                msg.obj = new File(lDownloadMsg.filePath);
                handler.sendMessage(msg);
            }else if(lDownloadMsg.status == 4 || lDownloadMsg.status == 5) {
                isDownload = false;
            }else if(lDownloadMsg.status == 2){
                // The 100L makes the product long before division, e.g. 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                int progress = (int)(lDownloadMsg.currentSize * 100L / lDownloadMsg.totalSize);
                // Progress arriving after a pause is dropped, because isDownload is already false.
                if (isDownload) {
                    if (QLog.isColorLevel()) {
                        QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadBaseActivity.onProgress() " + progress);
                    }
                    if (lastProgress == progress) {
                        return;
                    }
                    lastProgress = progress;
                    Message msg = Message.obtain();
                    msg.what = MSG_PROGRESS;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                }

            }
        }
    };

}
