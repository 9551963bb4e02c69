/*
 * Uploads one local file as an attachment through a chain of steps driven by uploadContext.state:
 * 0 fresh, 1 hashing, 2 asking the server for an upload slot, 3 sending over HTTP, 4 finished. run
 * checks the file and calls dispatchState, which reads the state and errCode and starts the next
 * step. Hashing and the HTTP send run on DingdongThreadService and hand their results back on the
 * main looper, while the server reply arrives through applyUploadCallback. Each step re-checks the
 * state before writing, so results are dropped once stop or a busy run has moved the state on. A
 * nonzero errCode ends the chain in state 4.
 */
package com.sydatra.attachment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.attachment.DingdongAttachment.BaseTask;
import com.sydatra.attachment.DingdongAttachment.CallbackNotifier;
import com.sydatra.attachment.DingdongAttachment.CallbackNotifierHandler;
import com.sydatra.attachment.DingdongAttachment.UploadCallback;
import com.sydatra.attachment.DingdongAttachment.UploadContext;
import com.sydatra.attachment.DingdongAttachment.UploadParams;
import com.sydatra.base.DingdongHttpClient;
import com.sydatra.base.DingdongMessageDigest;
import com.sydatra.base.DingdongMessageDigest.CalcHashResult;
import com.sydatra.base.DingdongNetwork;
import com.sydatra.base.DingdongThreadService;
import com.sydatra.manager.DingdongProtoManager;
import com.tencent.mobileqq.transfile.ServerAddr;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;

import mqq.util.WeakReference;

public class DingdongFileAttachmentUploadTask extends BaseTask implements CallbackNotifier {
    private static final String TAG = "DingdongFileAttachmentUploadTask";
    protected File file;
    protected DingdongFileAttachmentHttpUploader uploader;
    protected DingdongAppInterface appInterface;
    protected WeakReference<UploadCallback> callbackRef;
    protected final UploadParams params;
    /**
     * Single mutable record shared by every step, both worker runnables and the callback. Its
     * state field decides what dispatchState does next, and loadFileInfo resets all of it.
     */
    protected final UploadContext uploadContext = new UploadContext();
    protected CallbackNotifierHandler notifier;
    
    /**
     * Runs on a worker thread: computes md5 and sha, then posts to the main looper. The state is
     * checked before hashing and again after posting, so a hash is discarded if stop or run moved
     * the state out of 1 meanwhile. A hash error sets errCode 8, which dispatchState turns into
     * finishTask.
     */
    private Runnable hashTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            if (1 == DingdongFileAttachmentUploadTask.this.uploadContext.state) {
                final CalcHashResult hashResult = DingdongMessageDigest.calcFileHash(DingdongFileAttachmentUploadTask.this.uploadContext.path, 2);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (1 == DingdongFileAttachmentUploadTask.this.uploadContext.state) {
                            if (hashResult.errCode == 0) {
                                DingdongFileAttachmentUploadTask.this.uploadContext.md5 = hashResult.md5;
                                DingdongFileAttachmentUploadTask.this.uploadContext.sha = hashResult.sha;
                                DingdongFileAttachmentUploadTask.this.uploadContext.errCode = 0;
                            } else {
                                DingdongFileAttachmentUploadTask.this.uploadContext.errCode = 8;
                            }
                            DingdongFileAttachmentUploadTask.this.dispatchState();
                        }
                    }
                });
            }
        }
    };
    
    /**
     * Runs uploader.upload() on a worker thread; it returns a result code that becomes errCode on
     * the main looper and goes straight to finishTask, not back through dispatchState. Byte
     * progress arrives separately through ProgressForwarder.
     */
    private Runnable uploadProgressPoller = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            if (DingdongFileAttachmentUploadTask.this.uploader != null && 3 == DingdongFileAttachmentUploadTask.this.uploadContext.state) {
                final int result = DingdongFileAttachmentUploadTask.this.uploader.upload();
                if (3 == DingdongFileAttachmentUploadTask.this.uploadContext.state) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (3 == DingdongFileAttachmentUploadTask.this.uploadContext.state) {
                                DingdongFileAttachmentUploadTask.this.uploadContext.errCode = result;
                                DingdongFileAttachmentUploadTask.this.finishTask();
                            }
                        }
                    });
                }
            }
        }
    };
    
    /**
     * Used by stop in state 3 so that destroying the uploader happens off the main thread, after
     * which the field is cleared.
     */
    private Runnable destroyUploaderTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            if (DingdongFileAttachmentUploadTask.this.uploader != null) {
                DingdongFileAttachmentUploadTask.this.uploader.destroy();
                DingdongFileAttachmentUploadTask.this.uploader = null;
            }
        }
    };
    
    /**
     * Only logs and never touches the task state. Success needs rspResult 1000 and resultCode 0
     * and is logged only at color level; any other pair is always logged as an error.
     */
    private DingdongProtoManager.ApplyDelFileCallback deleteFileCallback = new DingdongProtoManager.ApplyDelFileCallback() {
        @Override // com.sydatra.manager.DingdongProtoManager.ApplyDelFileCallback
        public void onResult(int rspResult, int resultCode, String retMsg) {
            if (1000 == rspResult && resultCode == 0) {
                if (QLog.isColorLevel()) {
                    QLog.i(DingdongFileAttachmentUploadTask.TAG, 2, "taskId[" + DingdongFileAttachmentUploadTask.this.getTaskId() + "]:apply delete file[" + DingdongFileAttachmentUploadTask.this.uploadContext.uuid + "]success.");
                    return;
                }
                return;
            }
            QLog.e(DingdongFileAttachmentUploadTask.TAG, 1, "taskId[" + DingdongFileAttachmentUploadTask.this.getTaskId() + "]:apply delete file error:uuid[" + DingdongFileAttachmentUploadTask.this.uploadContext.uuid + "],retCode[" + rspResult + "],result[" + resultCode + ",err_msg[" + retMsg + "].");
        }
    };
    
    private DingdongProtoManager.ApplyUploadFileCallBack applyUploadCallback = new DingdongProtoManager.ApplyUploadFileCallBack() {
        @Override // com.sydatra.manager.DingdongProtoManager.ApplyUploadFileCallBack
        public void onResult(int rspResult, int resultCode, String retMsg, boolean seen, String uuid, byte[] checksum, String serverIp, int serverPort, byte[] fileId, byte[] signature, int timeout, int hostformat, int iplistType) {
            // A reply is ignored unless the task is still in state 2. stop removes this callback,
            // and a busy run moves the state to 4, so a late reply has nothing left to update.
            if (2 == DingdongFileAttachmentUploadTask.this.uploadContext.state) {
                if (1000 == rspResult && resultCode == 0) {
                    DingdongFileAttachmentUploadTask.this.uploadContext.uuid = uuid;
                    // The server flag is stored in cancelled; dispatchState treats true as the
                    // file already existing on the server and finishes without an HTTP send.
                    DingdongFileAttachmentUploadTask.this.uploadContext.cancelled = seen;
                    DingdongFileAttachmentUploadTask.this.uploadContext.checksum = checksum;
                    // The server's timeout value is kept in createTime. dispatchState compares it
                    // with the current time in seconds to decide whether a later retry can reuse
                    // this slot and skip applyUpload.
                    DingdongFileAttachmentUploadTask.this.uploadContext.createTime = timeout;
                    DingdongFileAttachmentUploadTask.this.uploadContext.url = DingdongFileAttachmentUploadTask.this.buildUrl(serverIp, serverPort);
                    // When the address DingdongNetwork gives for iplistType differs from serverIp,
                    // it is added as an extra address on the same port, and startHttpUpload hands
                    // that list to the uploader.
                    String sIp = DingdongNetwork.getServerIp(iplistType);
                    if (!sIp.equals(serverIp)) {
                        ServerAddr serverAddr = new ServerAddr();
                        serverAddr.ip = sIp;
                        serverAddr.port = serverPort;
                        DingdongFileAttachmentUploadTask.this.uploadContext.serverAddrs.add(serverAddr);
                    }
                } else {
                    // resultCode wins when nonzero: rspResult 1000 with resultCode 7 gives 7, and
                    // rspResult 500 with resultCode 0 gives 500.
                    DingdongFileAttachmentUploadTask.this.uploadContext.errCode = resultCode != 0 ? resultCode : rspResult;
                    QLog.e(DingdongFileAttachmentUploadTask.TAG, 1, "taskId[" + DingdongFileAttachmentUploadTask.this.getTaskId() + "]:apply download error:uuid[" + DingdongFileAttachmentUploadTask.this.uploadContext.uuid + "],retCode[" + rspResult + "],result[" + resultCode + ",err_msg[" + retMsg + "].");
                }
                DingdongFileAttachmentUploadTask.this.dispatchState();
            }
        }
    };

    /**
     * Reads the file's name, size and modification time right away, so the task starts in state 0.
     * The callback is reached only through callbackRef, and onFinished and onProgress skip it when
     * get returns null.
     */
    public DingdongFileAttachmentUploadTask(DingdongAppInterface app, UploadParams params, UploadCallback callback) {
        this.appInterface = app;
        this.callbackRef = new WeakReference<>(callback);
        this.params = params;
        this.notifier = new CallbackNotifierHandler(getTaskId(), this, false);
        loadFileInfo();
    }

    @Override
    public void run() {
        // Starts only from state 0 or 4. A changed modification time reloads the file info, which
        // clears the hashes and server data so the file is hashed again; an unchanged file keeps
        // them for a retry.
        if (4 == this.uploadContext.state || this.uploadContext.state == 0) {
            if (new File(this.params.path).lastModified() != this.uploadContext.lastModifyTime) {
                loadFileInfo();
            }
            // errCode 4 means missing, 5 empty and 6 unreadable; each makes dispatchState finish
            // at once.
            if (!this.file.exists()) {
                this.uploadContext.errCode = 4;
            } else if (0 == this.uploadContext.size) {
                this.uploadContext.errCode = 5;
            } else if (!this.file.canRead()) {
                this.uploadContext.errCode = 6;
            } else {
                this.uploadContext.errCode = 0;
            }
        } else {
            // A call while hashing, applying or sending sets errCode 1, and dispatchState then
            // sets state 4. The pending background result fails its state check and is dropped.
            this.uploadContext.errCode = 1;
        }
        dispatchState();
    }

    @Override // com.sydatra.attachment.DingdongAttachment.BaseTask
    public void stop() {
        // States 0 and 4 have nothing running and return unchanged. State 2 drops the pending
        // server reply, state 3 destroys the uploader on a worker thread, and state 1 falls
        // straight through so the hash job discards itself.
        switch (this.uploadContext.state) {
            case 0:
                return;
            case 2:
                ((DingdongProtoManager) this.appInterface.getDingdongManager(6)).removeCallback(this.applyUploadCallback);
                break;
            case 3:
                if (this.uploader != null) {
                    DingdongThreadService.execute(this.destroyUploaderTask, 5, null, true);
                    break;
                }
                break;
            case 4:
                return;
        }
        // If the server already handed out a uuid, it is asked to delete that file; the reply is
        // only logged.
        if (!TextUtils.isEmpty(this.uploadContext.uuid)) {
            DingdongProtoManager dingdongProtoManager = (DingdongProtoManager) this.appInterface.getDingdongManager(6);
            ArrayList<String> uuidList = new ArrayList<>(1);
            uuidList.add(this.uploadContext.uuid);
            dingdongProtoManager.applyDelFile(this.params.sourceId, this.params.sourceType, this.params.appid, uuidList, this.deleteFileCallback);
        }
        // errCode 3 makes dispatchState call finishTask, which sets state 4 but skips postFinished
        // for this code.
        this.uploadContext.errCode = 3;
        dispatchState();
    }

    @Override // com.sydatra.attachment.DingdongAttachment.BaseTask
    public void destroy() {
        stop();
        this.notifier.cancelPending();
    }

    /**
     * Resets every field of uploadContext from the file on disk. For a missing file, java.io.File
     * gives size 0 and modification time 0, and run then reports errCode 4.
     */
    private void loadFileInfo() {
        this.file = new File(this.params.path);
        this.uploadContext.path = this.params.path;
        this.uploadContext.name = this.file.getName();
        this.uploadContext.size = this.file.length();
        this.uploadContext.lastModifyTime = this.file.lastModified();
        this.uploadContext.errCode = 0;
        this.uploadContext.state = 0;
        this.uploadContext.url = null;
        this.uploadContext.cancelled = false;
        this.uploadContext.createTime = 0L;
        this.uploadContext.uuid = null;
        this.uploadContext.sha = null;
        this.uploadContext.md5 = null;
        this.uploadContext.serverAddrs.clear();
        this.uploadContext.checksum = null;
    }

    /**
     * Called after each step ends on the main thread. Normal path: 0 with no hashes goes to
     * startHashing (1), then applyUpload (2), then startHttpUpload (3).
     */
    private void dispatchState() {
        if (0 != this.uploadContext.errCode) {
            finishTask();
            return;
        }
        switch (this.uploadContext.state) {
            case 0:
            case 4:
                // On a retry from 0 or 4, missing hashes mean hashing again. A createTime still
                // ahead of the current time in seconds reuses the earlier slot and sends at once;
                // otherwise a new slot is requested. For example, createTime 1000 and a current
                // time of 900 s lead to startHttpUpload.
                if (this.uploadContext.md5 == null || this.uploadContext.sha == null) {
                    startHashing();
                    return;
                } else if (this.uploadContext.createTime > System.currentTimeMillis() / 1000) {
                    startHttpUpload();
                    return;
                } else {
                    applyUpload();
                    return;
                }
            case 1:
                applyUpload();
                return;
            case 2:
                // The server's flag says the file already exists there as uuid, so the task
                // finishes with errCode 0 and no upload.
                if (this.uploadContext.cancelled) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 1, "taskId[" + getTaskId() + "]:file[" + this.params.path + "] exist in server as uuid[" + this.uploadContext.uuid + "].");
                    }
                    finishTask();
                    return;
                }
                startHttpUpload();
                return;
            case 3:
                finishTask();
                return;
            default:
                return;
        }
    }

    private void startHashing() {
        // The state is set before the job is queued, so the worker's first state check already
        // sees 1; postFinished then reaches the notifier built with this task.
        this.uploadContext.state = 1;
        DingdongThreadService.execute(this.hashTask, 5, null, true);
        this.notifier.postFinished();
    }

    private void applyUpload() {
        this.uploadContext.state = 2;
        // Clears every value from any earlier slot so a failed reply cannot leave stale server
        // data mixed with new data.
        this.uploadContext.serverAddrs.clear();
        this.uploadContext.cancelled = false;
        this.uploadContext.uuid = null;
        this.uploadContext.checksum = null;
        this.uploadContext.createTime = 0L;
        this.uploadContext.url = null;
        ((DingdongProtoManager) this.appInterface.getDingdongManager(6)).applyUploadFile(this.params.sourceId, this.params.sourceType, this.uploadContext.name, this.uploadContext.size, ((this.uploadContext.lastModifyTime % 1000) << 32) | (this.uploadContext.lastModifyTime / 1000), this.uploadContext.sha, this.uploadContext.md5, this.applyUploadCallback);
        this.notifier.postFinished();
    }

    private void startHttpUpload() {
        this.uploadContext.state = 3;
        // A fresh uploader is built for each send from the apply result: url, extra server
        // addresses, checksum as session key and sha as file key.
        this.uploader = new DingdongFileAttachmentHttpUploader(getTaskId());
        this.uploader.progressCallback = new ProgressForwarder(this.notifier);
        this.uploader.file = this.file;
        this.uploader.url = this.uploadContext.url;
        // The same list object is handed over, so a later clear in applyUpload or loadFileInfo
        // also empties the uploader's list.
        this.uploader.serverAddrs = this.uploadContext.serverAddrs;
        this.uploader.sessionKey = this.uploadContext.checksum;
        this.uploader.fileKey = this.uploadContext.sha;
        DingdongThreadService.execute(this.uploadProgressPoller, 5, null, true);
        this.notifier.postFinished();
    }

    private void finishTask() {
        // State 4 lets run start the task again. A stop, errCode 3, is the only ending that posts
        // no finished notice.
        this.uploadContext.state = 4;
        if (3 != this.uploadContext.errCode) {
            this.notifier.postFinished();
        }
    }

    @Override // com.sydatra.attachment.DingdongAttachment.CallbackNotifier
    public void onFinished() {
        UploadCallback callback = this.callbackRef.get();
        if (callback != null) {
            callback.onUploadFinished(getTaskId(), this.params, this.uploadContext);
        }
    }

    @Override // com.sydatra.attachment.DingdongAttachment.CallbackNotifier
    public void onProgress(long completed, long total) {
        UploadCallback callback = this.callbackRef.get();
        if (callback != null) {
            callback.onUploadProgress(getTaskId(), this.params, completed, total);
        }
    }

    private String buildUrl(String host, int port) {
        return "http://" + host + ":" + port + "/ftn_handler/?cn=" + DingdongNetwork.getNetworkType() + "&cv=" + 33333;
    }

    /**
     * Passes HTTP client progress on to the task's notifier, which it holds through a
     * WeakReference; updates are dropped once get returns null.
     */
    class ProgressForwarder implements DingdongHttpClient.ProgressCallback {
        private WeakReference<CallbackNotifierHandler> handlerRef;

        ProgressForwarder(CallbackNotifierHandler handler) {
            this.handlerRef = new WeakReference(handler);
        }

        // implementation of ProgressCallback from DingdongHttpClient
        @Override // com.sydatra.base.DingdongHttpClient.ProgressCallback
        public void onProgressUpdate(long completed, long total) {
            CallbackNotifierHandler notifier = this.handlerRef.get();
            if (notifier != null) {
                notifier.postProgress(completed, total);
            }
        }
    }
}
