/*
 * Coordinates downloading files from a paired desktop host or router to this device: it starts a
 * connection, waits for the host's address, then fetches each file in two HTTP steps.
 * onMpFileNotify stores the server address and relay data from connect notifications and clears
 * the pending connect timeout through pcConnected. A download first sends a prepare request whose
 * JSON reply gives the file MD5 and size; handleMd5Response then either finishes at once when a
 * matching file already exists or queues the real download into a temporary file. The HttpDownload
 * callbacks then update the in-memory task table, rename the temp file into place on success and
 * send progress and completion broadcasts. Task records are saved through the handler so tasks
 * survive restarts, and their status is rebuilt from which files exist on disk.
 */
package com.dranonia.mpfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dataline.mpfile.MpfileTaskInfo;
import com.dataline.mpfile.MpfileTaskRecord;
import com.dataline.util.DatalineMathUtil;
import com.dranonia.app.DataLineHandler_MpFile;
import com.dranonia.app.DatalineAppInterface;
import com.dranonia.app.QQRouterHandler;
import com.dranonia.http.HttpDownload;
import com.dranonia.http.HttpThumbnailDownload;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetEventHandler;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.open.base.MD5Utils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqdataline.MpFileConstant;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.im.s2c.msgtype0x211.submsgtype0x7.SubMsgType0x7;

/**
 * Task state lives in TaskStore, which is keyed both by task id and by file id; the network,
 * PC-offline and timer hooks set up in the constructor stay active until cancelAll removes them.
 */
public class MpfileDataCenter implements HttpDownload.HttpDownloadListener {
    public static final int DEFAULT_SERVER_PORT = 0;

    /**
     * Shared log tag for every logInfo and QLog call in this class.
     */
    public static String sTagName = "[MPFile]MpfileDataCenter";
    /**
     * Static, so it is shared by all instances; onMpFileNotify sets it from a successful connect
     * notification and every download URL is built from it, so URLs built before the first connect
     * carry an empty host.
     */
    public static String serverIp = "";
    /**
     * Set together with serverIp on a successful connect; it stays 0 until then.
     */
    public static int serverPort;
    /**
     * Cleared when a connect starts and set by handleHostInfo; ConnectTimeoutTask polls it to
     * decide whether to stop without reporting a timeout.
     */
    public boolean pcConnected = false;
    public TaskStore taskStore;
    public Context appContext;
    public DataLineHandler_MpFile datalineHandler;
    public HttpDownload httpDownload;
    public Map<HttpThumbnailDownload.HttpThumbnailDownloadListener, HttpThumbnailDownload> thumbDownloads;
    /**
     * 1 when the last successful notify's power flags had the relay bit set, otherwise 0;
     * storeRelayInfo reads it to decide whether to parse the relay JSON.
     */
    public int relayFlag = 0;
    /**
     * Relay connection details keyed by the connect session id from the notify;
     * addDownloadTaskWithConn looks them up by that id.
     */
    Map<Long, RelayHttpMgrInfo> relayInfos;
    private String pcAccount;
    private String password;
    /**
     * Milliseconds of the last activity; isPasswordExpired compares it with the clock, and
     * resetActiveTime sets it to 0 so the next check reports expiry.
     */
    private long lastActiveTime;
    /**
     * Zero means not yet seeded; nextSessionId seeds it from the clock on first use.
     */
    private Long sessionIdCounter = Long.valueOf(0L);
    /**
     * Can be set to null by cancelTimer; startTimeoutTimer creates a new one when needed.
     */
    private Timer timeoutTimer = new Timer();
    /**
     * Reacts only to status 0, which it treats as the PC going offline, and then stops every
     * running download.
     */
    private MessageObserver offlineObserver = new MessageObserver() {
        public void onPcStatusChanged(int status, int clientType) {
            if (status == 0) {
                if (QLog.isColorLevel()) {
                    QLog.d(sTagName, 2, "PC offline!");
                }
                cancelAllTransfers(status);
            }
        }
    };
    /**
     * Any network change stops all downloads, whether the network came up or went down, because
     * the argument is ignored.
     */
    private INetEventHandler netChangeHandler = new INetEventHandler() {
        public void onNetChangeEvent(boolean connected) {
            if ((datalineHandler != null) && (httpDownload != null)) {
                httpDownload.cancelAll();
                datalineHandler.cancelAllDownload();
            }
        }
    };
    private int transferMode;
    /**
     * Set by setPassword and cleared by the next handled notify, so only the first reply after a
     * new password can be flagged as a password error.
     */
    private boolean passwordPending = false;
    /**
     * Mode passed to the latest startConnectPc; it decides whether a success refreshes the
     * activity time and which timeout code is reported.
     */
    private int connectMode;
    private DatalineAppInterface appInterface;

    /**
     * The maps and taskStore must exist before loadTaskRecords, since its background task adds
     * into taskStore. datalineHandler is read before httpDownload is built because HttpDownload
     * takes it. The network receiver and message observer registered here stay in place until
     * cancelAll.
     */
    public MpfileDataCenter(Context paramContext, DatalineAppInterface paramDatalineAppInterface) {
        this.appContext = paramContext;
        this.appInterface = paramDatalineAppInterface;
        this.taskStore = new TaskStore();
        this.thumbDownloads = new HashMap();
        this.relayInfos = new HashMap();
        loadTaskRecords();
        this.datalineHandler = ((DataLineHandler_MpFile) this.appInterface.getDranoNiaHandler());
        this.httpDownload = new HttpDownload(true, this.datalineHandler);
        AppNetConnInfo.registerNetChangeReceiver(this.appContext, this.netChangeHandler);
        this.appInterface.addObserver(this.offlineObserver, true);
    }

    /**
     * Called on successful password-mode connects and on channel disconnects; this restarts the
     * 300000 ms window that isPasswordExpired checks.
     */
    public void updateLastActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Full teardown: stops file downloads, the connect timer and every thumbnail downloader, then
     * unregisters the network and message hooks. The thumbnail map is cleared after every
     * downloader is cancelled, so later startThumbDownload calls create new ones.
     */
    public void cancelAll() {
        if ((this.httpDownload != null) && (this.datalineHandler != null)) {
            this.httpDownload.cancelAll();
            this.datalineHandler.cancelAllDownload();
        }
        cancelTimer();
        if (this.thumbDownloads != null) {
            // Each listener maps to its own HttpThumbnailDownload, so each one must be cancelled
            // separately before the map is cleared.
            Iterator localIterator = this.thumbDownloads.keySet().iterator();
            while (localIterator.hasNext()) {
                HttpThumbnailDownload.HttpThumbnailDownloadListener localHttpThumbnailDownloadListener = (HttpThumbnailDownload.HttpThumbnailDownloadListener) localIterator.next();
                ((HttpThumbnailDownload) this.thumbDownloads.get(localHttpThumbnailDownloadListener)).cancelAll();
            }
            this.thumbDownloads.clear();
        }
        AppNetConnInfo.unregisterNetEventHandler(this.netChangeHandler);
        this.appInterface.removeObserver(this.offlineObserver);
    }

    /**
     * An empty or null account is rejected with NullPointerException, so pcAccount is never empty
     * once set here.
     */
    public void setPcAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            throw new NullPointerException();
        }
        this.pcAccount = account;
    }

    public String getPcAccount() {
        return this.pcAccount;
    }

    /**
     * Like setPcAccount, this rejects empty input. It also sets passwordPending so the next
     * connect reply with result 5 is reported as a wrong password.
     */
    public void setPassword(String newPassword) {
        if (TextUtils.isEmpty(newPassword)) {
            throw new NullPointerException();
        }
        this.password = newPassword;
        this.passwordPending = true;
    }

    /**
     * Throws NullPointerException when input is null; while no password has been set, any non-null
     * input returns false.
     */
    public boolean checkPassword(String input) {
        return input.equals(this.password);
    }

    /**
     * Ids increase by one from a clock-based seed. If the clock reads 1000 at first use, the calls
     * return 1001, 1002 and so on. The same counter feeds connect sessions, task ids and HTTP
     * request ids, so ids never repeat within one instance.
     */
    public Long nextSessionId() {
        if (sessionIdCounter.longValue() == 0L) {
            sessionIdCounter = Long.valueOf(System.currentTimeMillis());
        }
        sessionIdCounter = Long.valueOf(sessionIdCounter.longValue() + 1L);
        return sessionIdCounter;
    }

    public ArrayList<MpfileTaskInfo> getAllTasks() {
        return taskStore.getAllTasks();
    }

    /**
     * Scans every task without stopping early and returns true if any task has the downloading
     * status.
     */
    public boolean isDownloading() {
        boolean downloading = false;
        Iterator taskIterator = getAllTasks().iterator();
        while (taskIterator.hasNext()) {
            MpfileTaskInfo task = (MpfileTaskInfo) taskIterator.next();
            if (task.status == MpfileTaskInfo.STATUS_DOWNLOADING) {
                downloading = true;
            }
        }
        return downloading;
    }

    /**
     * A non-zero din selects the router path; otherwise the PC path is used with the given mode. A
     * result of 0 means the connect was refused before sending, and then no timeout task is
     * scheduled.
     */
    public long startTransfer(int mode, long din) {
        long taskId = 0L;
        if (din != 0L) {
            taskId = requestRouterConnect(din);
        } else {
            taskId = startConnectPc(mode);
        }
        if (taskId != 0L) {
            startTimeoutTimer(taskId);
        }
        return taskId;
    }

    /**
     * When the router is offline, this sends a host-info-update broadcast with status 1101 and
     * returns 0 without using a session id. Otherwise the connect request carries a fresh session
     * id, which is returned for the timeout task.
     */
    private long requestRouterConnect(long din) {
        this.pcConnected = false;
        QQRouterHandler localQQRouterHandler = this.appInterface.getQQRouterHandler();
        if (!localQQRouterHandler.isRouterOnline(din)) {
            Bundle localBundle = new Bundle();
            localBundle.putInt(MpFileConstant.KEY_CONNECT_STATUS, 1101);
            Intent localIntent = new Intent();
            localIntent.setAction("com.tencent.tim.MPFILE_ACTION_HOST_INFO_UPDATE");
            localIntent.putExtras(localBundle);
            this.appContext.sendBroadcast(localIntent);
            return 0L;
        }
        long taskId = nextSessionId();
        localQQRouterHandler.startConnectRouter(din, 1L, taskId, 1007, 1);
        return taskId;
    }

    /**
     * Mode 3 is reported for statistics before anything else. Without network support, this
     * broadcasts status 1010 and returns 0. Mode 2 sends the encrypted account, and modes other
     * than 2 and 4 send none. Mode 4 sends no request, but it still uses a session id and returns
     * it, so a timeout task is started for it.
     */
    private long startConnectPc(int mode) {
        if (3 == mode) {
            ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_CONNECT_MODE_THREE, MpFileConstant.REPORT_CONNECT_MODE_THREE, 0, 0, "", "", "", "");
        }
        this.pcConnected = false;
        if (!NetworkUtil.isNetSupport(BaseApplicationImpl.getContext())) {
            Bundle localBundle = new Bundle();
            localBundle.putInt(MpFileConstant.KEY_CONNECT_STATUS, 1010);
            Intent localIntent = new Intent();
            localIntent.setAction("com.tencent.tim.MPFILE_ACTION_HOST_INFO_UPDATE");
            localIntent.putExtras(localBundle);
            this.appContext.sendBroadcast(localIntent);
            return 0L;
        }
        DataLineHandler_MpFile localDataLineHandler_MpFile = (DataLineHandler_MpFile) this.appInterface.getDranoNiaHandler();
        long sessionId = nextSessionId();
        // Set before any request is sent, so the timeout task and onMpFileNotify see the mode of
        // this attempt.
        this.connectMode = mode;
        logInfo("call startConnectPC_with_uin!");
        if (mode == 2) {
            localDataLineHandler_MpFile.startConnectPcWithUin(1L, sessionId, 1007, mode, encryptFileInfo(this.pcAccount, this.password));
        } else if (mode != 4) {
            localDataLineHandler_MpFile.startConnectPcWithUin(1L, sessionId, 1007, mode, null);
        }
        return sessionId;
    }

    // Encrypts the account with a key derived from MD5(MD5(password) + own uin); the key also goes into the HTTP headers.
    private String encryptFileInfo(String pcAccount, String password) {
        MD5Utils localMD5Utils = new MD5Utils();
        String encrypted = new String();
        try {
            // MD5 gives 16 bytes, and these are joined with the decimal digits of the own uin. A
            // 5-digit uin gives a 21-byte buffer, which is hashed again into the final 16-byte
            // key.
            byte[] passwordMd5 = localMD5Utils.getMD5(password.getBytes("UTF8"));
            byte[] uinBytes = String.valueOf(this.appInterface.getLongAccountUin()).getBytes("UTF8");
            byte[] key = new byte[passwordMd5.length + uinBytes.length];
            System.arraycopy(passwordMd5, 0, key, 0, passwordMd5.length);
            System.arraycopy(uinBytes, 0, key, passwordMd5.length, uinBytes.length);
            key = localMD5Utils.getMD5(key);
            // Base64 with flag 0 encodes the Cryptor ciphertext of the account's UTF-8 bytes.
            encrypted = Base64Util.encodeToString(new Cryptor().encrypt(pcAccount.getBytes("UTF8"), key), 0);
            // The handler receives the same key, so later HTTP requests carry it in their headers.
            this.datalineHandler.setHttpHeaderInfo(key);
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            // If UTF-8 is unavailable, the method returns the empty string created above, and the
            // handler key is not set.
            localUnsupportedEncodingException.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Only connect status 0 changes state, and it only ever sets pcConnected to true; the connect
     * start methods clear it again.
     */
    public void handleHostInfo(Intent paramIntent) {
        if (paramIntent.getExtras().getInt(MpFileConstant.KEY_CONNECT_STATUS) == 0) {
            this.pcConnected = true;
        }
    }

    /**
     * Each call schedules a new task that first runs 5000 ms later and then every 5000 ms. The
     * task cancels itself when pcConnected becomes true or after its timeout report.
     */
    private void startTimeoutTimer(long sessionId) {
        ConnectTimeoutTask timeoutTask = new ConnectTimeoutTask();
        timeoutTask.setSessionId(sessionId);
        if (this.timeoutTimer == null) {
            this.timeoutTimer = new Timer();
        }
        this.timeoutTimer.schedule(timeoutTask, 5000L, 5000L);
    }

    /**
     * Timer.cancel drops every scheduled task for good, so the field is set to null to let
     * startTimeoutTimer create a new Timer.
     */
    private void cancelTimer() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }

    public static void logInfo(String message) {
        if (QLog.isColorLevel()) {
            QLog.d(sTagName, 2, message);
        }
    }

    /**
     * Second step of a download. It parses the prepare reply: "result" defaults to 0, "md5" is
     * required, and "size" is optional. A missing md5 key throws JSONException and ends with error
     * 251. A null reply also ends with 251, and a non-zero result is passed on as the error code.
     */
    private void handleMd5Response(String content, String fileId) {
        MpfileTaskInfo taskInfo = findTaskByFileId(fileId);
        if (taskInfo == null) {
            logInfo("loadFileMd5FromServerBackground failed, download task is null");
            return;
        }
        if (content == null) {
            logInfo("loadFileMd5FromServerBackground failed, content is null");
            sendDownloadCompleted(taskInfo.taskId, 0L, false, 251);
            return;
        }
        try {
            JSONObject localJSONObject = new JSONObject(content);
            int result;
            if (localJSONObject.has("result")) {
                result = localJSONObject.getInt("result");
            } else {
                result = 0;
            }
            if (result == 0) {
                String md5 = localJSONObject.getString("md5");
                long totalSize = taskInfo.totalSize;
                if (localJSONObject.has("size")) {
                    totalSize = localJSONObject.getLong("size");
                }
                if (taskInfo != null) {
                    // With a non-empty md5, a final file whose MD5 hex matches (compared
                    // case-insensitively) is finished at once with success. A mismatching file is
                    // deleted so the download can recreate it.
                    if ((md5 != null) && (md5.length() > 0)) {
                        String filePath = taskInfo.filePath;
                        File localFile = new File(filePath);
                        if (localFile.exists()) {
                            if (md5.equalsIgnoreCase(HexUtil.bytes2HexStr(DatalineMathUtil.getFileMd5(filePath)))) {
                                logInfo("loadFileMd5FromServerBackground file exist!!");
                                // The success broadcast reports the task's stored totalSize, not
                                // the size from the reply, because that is only copied into the
                                // task further down.
                                sendDownloadCompleted(taskInfo.taskId, taskInfo.totalSize, true, 0);
                                return;
                            }
                            localFile.delete();
                        }
                        String tempDir = getTempDir();
                        // The temp name is the file name plus the md5. For file "a.txt" with md5
                        // "abc", it becomes "<tempDir>/a.txt.abc", so different file versions use
                        // different temp files.
                        String tempPath = String.format("%s/%s.%s", new Object[]{tempDir, taskInfo.fileName, md5});
                        // A file name with ".." parts could resolve outside the temp directory;
                        // such tasks fail with error 249 before any file is written.
                        if (!isInsideDir(tempDir, tempPath)) {
                            logInfo("loadFileMd5FromServerBackground failed, temp path is outside temp dir");
                            taskInfo.status = MpfileTaskInfo.STATUS_FAILED;
                            sendDownloadCompleted(taskInfo.taskId, 0L, false, 249);
                            return;
                        }
                        taskInfo.fileMd5 = md5;
                        taskInfo.fileTempPath = tempPath;
                        taskInfo.totalSize = totalSize;
                        logInfo("loadFileMd5FromServerBackground pushTask,info.taskId:" + taskInfo.taskId + ",info.fileId:" + taskInfo.fileId + ",info.totalSize:" + taskInfo.totalSize);
                        // This object is the listener, so onStarted, onProgress and onFinished
                        // drive the task from here on.
                        this.httpDownload.addTask(taskInfo.taskId, taskInfo.fileId, taskInfo.url, tempPath, taskInfo.totalSize, this);
                    } else {
                        logInfo("loadFileMd5FromServerBackground failed, task not exist or md5 is empty");
                        taskInfo.status = MpfileTaskInfo.STATUS_FAILED;
                        sendDownloadCompleted(taskInfo.taskId, 0L, false, 249);
                    }
                }
            } else {
                logInfo(String.format("loadFileMd5FromServerBackground failed, result is not ok result is %d", new Object[]{Integer.valueOf(result)}));
                sendDownloadCompleted(taskInfo.taskId, 0L, false, result);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            sendDownloadCompleted(taskInfo.taskId, 0L, false, 251);
        }
    }

    /**
     * First step of a direct download. It uses its own request id from nextSessionId, not the task
     * id. Its reply goes to handleMd5Response, and errors are only logged.
     */
    private void prepareDownload(String fileId) {
        long nextSessionId = nextSessionId();
        String str = String.format("http://%s:%d/qqmpfile/?action=preparedownload&fileid=%s", new Object[]{serverIp, Integer.valueOf(serverPort), fileId});
        this.datalineHandler.sendHttpRequest(nextSessionId, fileId, str, new MpFileHttpDownloadListener() {
            @Override
            public void onError(boolean success, int errorCode, int httpStatus, int userCode) {
                logInfo("download filelist onError,bSuccess:" + success + "dwErrorCode:" + errorCode + "nStatusCode:" + httpStatus + "sUserCode:" + userCode);
            }

            @Override
            public void onProcReply(String content) {
                // fileId reaches this callback by capture, so it must be effectively final; the
                // same id is used to look the task up again.
                logInfo("loadFileMd5FromServerBackground onProcReply,content:" + content + ",fileId:" + fileId);
                handleMd5Response(content, fileId);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long progress, long progressMax) {
            }
        }, new CancelDownloadListener() {
            @Override
            public void onCancel() {
                // A cancelled prepare request is routed through onFinished with failure codes 12.
                // That marks the task paused and sends a failed completion broadcast with the
                // bytes received so far.
                MpfileTaskInfo localMpfileTaskInfo = findTaskByFileId(fileId);
                if (localMpfileTaskInfo != null) {
                    onFinished(localMpfileTaskInfo.taskId, false, localMpfileTaskInfo.currentSize, 12, 12, 12, localMpfileTaskInfo.fileTempPath, localMpfileTaskInfo.url);
                }
            }
        });
    }

    /**
     * Only modes 1 and 2 are reported; the stored mode also decides which download start and
     * success events are reported later.
     */
    public void setTransferMode(int mode) {
        this.transferMode = mode;
        if (1 == mode) {
            ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_MODE_ONE_SELECTED, MpFileConstant.REPORT_MODE_ONE_SELECTED, 0, 0, "", "", "", "");
        } else if (2 == mode) {
            ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_MODE_TWO_SELECTED, MpFileConstant.REPORT_MODE_TWO_SELECTED, 0, 0, "", "", "", "");
        }
    }

    /**
     * Thin pass-through to the handler's relay request; mgrInfo is the entry stored for the
     * connect session.
     */
    public void relayDownload(long sessionId, String str, int fromType, RelayHttpMgrInfo mgrInfo, String url, MpFileHttpDownloadListener downloadListener, CancelDownloadListener cancelDownloadListener) {
        this.datalineHandler.sendRelayHttpRequest(sessionId, str, fromType, mgrInfo, url, downloadListener, cancelDownloadListener);
    }

    /**
     * Thin pass-through to the handler's direct HTTP request, with no task bookkeeping.
     */
    public void directDownload(long sessionId, String fileId, String url, MpFileHttpDownloadListener downloadListener, CancelDownloadListener downloadListener2) {
        this.datalineHandler.sendHttpRequest(sessionId, fileId, url, downloadListener, downloadListener2);
    }

    /**
     * Deletes both the final and the temporary file when their paths are set, then removes the
     * task from memory and its stored record.
     */
    public void deleteTask(String fileId) {
        MpfileTaskInfo localMpfileTaskInfo = findTaskByFileId(fileId);
        if (localMpfileTaskInfo != null) {
            File localFile;
            if ((localMpfileTaskInfo.filePath != null) && (localMpfileTaskInfo.filePath.length() > 0)) {
                localFile = new File(localMpfileTaskInfo.filePath);
                if (localFile.exists()) {
                    localFile.delete();
                }
            }
            if ((localMpfileTaskInfo.fileTempPath != null) && (localMpfileTaskInfo.fileTempPath.length() > 0)) {
                localFile = new File(localMpfileTaskInfo.fileTempPath);
                if (localFile.exists()) {
                    localFile.delete();
                }
            }
            this.taskStore.removeTask(fileId);
        }
    }

    /**
     * The task is marked paused before the transfer is cancelled, so later lookups see it as
     * resumable.
     */
    public void cancelDownload(String fileId) {
        MpfileTaskInfo localMpfileTaskInfo = findTaskByFileId(fileId);
        if (localMpfileTaskInfo != null) {
            logInfo("cancelDownload,fileId" + fileId + ",info.taskId:" + localMpfileTaskInfo.taskId);
            localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_PAUSED;
            this.httpDownload.cancelDownload(localMpfileTaskInfo.fileId, localMpfileTaskInfo.taskId);
        }
    }

    /**
     * Lookup that also brings the status in line with the disk: an existing final file forces
     * completed, and a task marked completed whose file is gone drops back to waiting.
     */
    public MpfileTaskInfo findTaskByFileId(String fileId) {
        MpfileTaskInfo localMpfileTaskInfo = this.taskStore.findTaskByFileId(fileId);
        if (localMpfileTaskInfo != null) {
            if (isFileDownloaded(localMpfileTaskInfo)) {
                localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_COMPLETED;
            } else if ((!isFileDownloaded(localMpfileTaskInfo)) && (localMpfileTaskInfo.status == MpfileTaskInfo.STATUS_COMPLETED)) {
                localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_WAITING;
            }
        }
        return localMpfileTaskInfo;
    }

    public MpfileTaskInfo findTaskById(long taskId) {
        return this.taskStore.findTaskById(taskId);
    }

    /**
     * Copies the task into a record, storing taskId as sessionId; toTaskInfo maps it back the same
     * way. Status and url are not stored, so they are rebuilt on load.
     */
    public void saveTaskRecord(MpfileTaskInfo info) {
        if (appInterface == null) {
            return;
        }
        MpfileTaskRecord localMpfileTaskRecord = new MpfileTaskRecord();
        localMpfileTaskRecord.fileId = info.fileId;
        localMpfileTaskRecord.fileName = info.fileName;
        localMpfileTaskRecord.filePath = info.filePath;
        localMpfileTaskRecord.fileTempPath = info.fileTempPath;
        localMpfileTaskRecord.fileTime = info.fileTime;
        localMpfileTaskRecord.currentSize = info.currentSize;
        localMpfileTaskRecord.totalSize = info.totalSize;
        localMpfileTaskRecord.sessionId = info.taskId;
        localMpfileTaskRecord.din = info.din;
        localMpfileTaskRecord.time = info.recordTime;
        appInterface.getDranoNiaHandler().saveMpfileTaskRecord(localMpfileTaskRecord);
    }

    public void deleteTaskRecord(String fileId) {
        if (appInterface == null) {
            return;
        }
        // Deletes every stored record whose fileId column matches, using a bound parameter.
        this.appInterface.getDranoNiaHandler().deleteMpfileTaskRecords(MpfileTaskRecord.tableName(), "fileId=?", new String[]{fileId});
    }

    /**
     * The key is recomputed from filePath, not read from the record. Status starts as waiting and
     * then becomes completed if the final file exists, or paused if only the temp file exists.
     */
    public MpfileTaskInfo toTaskInfo(MpfileTaskRecord localMpfileTaskRecord) {
        MpfileTaskInfo localMpfileTaskInfo = new MpfileTaskInfo();
        localMpfileTaskInfo.fileId = localMpfileTaskRecord.fileId;
        localMpfileTaskInfo.taskId = localMpfileTaskRecord.sessionId;
        localMpfileTaskInfo.fileName = localMpfileTaskRecord.fileName;
        localMpfileTaskInfo.filePath = localMpfileTaskRecord.filePath;
        localMpfileTaskInfo.fileTempPath = localMpfileTaskRecord.fileTempPath;
        localMpfileTaskInfo.totalSize = localMpfileTaskRecord.totalSize;
        localMpfileTaskInfo.currentSize = localMpfileTaskRecord.currentSize;
        localMpfileTaskInfo.fileTime = localMpfileTaskRecord.fileTime;
        localMpfileTaskInfo.key = MD5Utils.uP(localMpfileTaskRecord.filePath);
        localMpfileTaskInfo.recordTime = localMpfileTaskRecord.time;
        localMpfileTaskInfo.din = localMpfileTaskRecord.din;
        localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_WAITING;
        if (isFileDownloaded(localMpfileTaskInfo)) {
            localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_COMPLETED;
        } else if (isTempFileExists(localMpfileTaskInfo)) {
            localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_PAUSED;
        }
        return localMpfileTaskInfo;
    }

    /**
     * Runs on a background thread, so the constructor returns before the tasks are loaded. Each
     * record passes through TaskStore.addTask, which saves it again. Records with an empty fileId
     * or a zero session id are dropped there.
     */
    public void loadTaskRecords() {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (appInterface == null) {
                    return;
                }
                MpfileTaskRecord[] mpfileTaskRecords = appInterface.getDranoNiaHandler().queryMpfileTaskRecords();
                if (mpfileTaskRecords != null) {
                    for (MpfileTaskRecord localRecord : mpfileTaskRecords) {
                        MpfileTaskInfo localMpfileTaskInfo = toTaskInfo(localRecord);
                        if (isFileDownloaded(localMpfileTaskInfo)) {
                            localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_COMPLETED;
                        } else if (isTempFileExists(localMpfileTaskInfo)) {
                            localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_PAUSED;
                        }
                        taskStore.addTask(localMpfileTaskInfo);
                    }
                }
            }
        });
    }

    /**
     * Checks only that the file exists, not its size or MD5; a null path counts as not downloaded.
     */
    public boolean isFileDownloaded(MpfileTaskInfo paramMpfileTaskInfo) {
        if (paramMpfileTaskInfo.filePath == null) {
            return false;
        }

        if (new File(paramMpfileTaskInfo.filePath).exists()) {
            return true;
        }
        return false;
    }

    /**
     * Same existence-only check for the temporary file; a null temp path returns false.
     */
    public boolean isTempFileExists(MpfileTaskInfo paramMpfileTaskInfo) {
        if (paramMpfileTaskInfo.fileTempPath == null) {
            return false;
        }
        if (new File(paramMpfileTaskInfo.fileTempPath).exists()) {
            return true;
        }
        return false;
    }

    /**
     * Both paths are canonicalized, which resolves ".." and links. A separator is appended to the
     * base so that "/d/tmp" does not match "/d/tmpx/f". Example: dir "/d/tmp" and path
     * "/d/tmp/../x" becomes "/d/x", which is rejected. An IOException also gives false.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the task id for fileId. A new task is created only if the file name keeps the path
     * inside the download directory; a rejected name returns 0 and adds nothing. An existing task
     * keeps its id, paths and sizes, gets the new url and goes back to waiting, so one file id
     * maps to one task.
     */
    public long ensureDownloadTask(long din, String fileId, String fileName, long totalLength, String url) {
        long taskId = 0L;
        MpfileTaskInfo localMpfileTaskInfo = findTaskByFileId(fileId);
        if (localMpfileTaskInfo == null) {
            String downloadDir = getDownloadDir();
            if (!isInsideDir(downloadDir, String.format("%s/%s", new Object[]{downloadDir, fileName}))) {
                logInfo("ensureDownloadTask failed, file path is outside download dir");
                return 0L;
            }
            localMpfileTaskInfo = new MpfileTaskInfo();
            localMpfileTaskInfo.taskId = nextSessionId();
            localMpfileTaskInfo.fileId = fileId;
            localMpfileTaskInfo.url = url;
            localMpfileTaskInfo.fileName = fileName;
            localMpfileTaskInfo.filePath = String.format("%s/%s", new Object[]{downloadDir, fileName});
            localMpfileTaskInfo.fileTempPath = "";
            localMpfileTaskInfo.totalSize = totalLength;
            localMpfileTaskInfo.currentSize = 0L;
            // The key is derived from the final path, matching what toTaskInfo computes for loaded
            // records.
            localMpfileTaskInfo.key = MD5Utils.uP(localMpfileTaskInfo.filePath);
            localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_WAITING;
            localMpfileTaskInfo.din = din;
            this.taskStore.addTask(localMpfileTaskInfo);
            taskId = localMpfileTaskInfo.taskId;
        } else {
            taskId = localMpfileTaskInfo.taskId;
            localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_WAITING;
            localMpfileTaskInfo.url = url;
        }
        return taskId;
    }

    /**
     * The first argument is stored as the task's din. The task entry is created before
     * prepareDownload runs, so handleMd5Response can find it by file id.
     */
    public long addDownloadTask(long sessionId, String fileId, String fileName, long totalLength) {
        if (1 == this.transferMode) {
            ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_MODE_ONE_DOWNLOAD_START, MpFileConstant.REPORT_MODE_ONE_DOWNLOAD_START, 0, 0, "", "", "", "");
        } else {
            if (2 == this.transferMode) {
                ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_MODE_TWO_DOWNLOAD_START, MpFileConstant.REPORT_MODE_TWO_DOWNLOAD_START, 0, 0, "", "", "", "");
            }
        }

        String url = String.format("http://%s:%d/qqmpfile/?action=download&fileid=%s", new Object[]{serverIp, Integer.valueOf(serverPort), fileId});
        logInfo("addDownloadTask sUrl:" + url);
        long taskId = ensureDownloadTask(sessionId, fileId, fileName, totalLength, url);
        prepareDownload(fileId);
        return taskId;
    }

    /**
     * Relay version of addDownloadTask. It needs an entry in relayInfos for connectSessionId,
     * which onMpFileNotify stores on a successful connect, because the log line reads roomno from
     * that entry directly.
     */
    public long addDownloadTaskWithConn(final long sessionId, final String fileId, final String fileName, long totalLength, long connectSessionId, final int fromType) {
        if (1 == this.transferMode) {
            ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_MODE_ONE_DOWNLOAD_START, MpFileConstant.REPORT_MODE_ONE_DOWNLOAD_START, 0, 0, "", "", "", "");
        } else {
            if (2 == this.transferMode) {
                ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_MODE_TWO_DOWNLOAD_START, MpFileConstant.REPORT_MODE_TWO_DOWNLOAD_START, 0, 0, "", "", "", "");
            }
        }

        String url = String.format("http://%s:%d/qqmpfile/?action=download&fileid=%s", new Object[]{serverIp, Integer.valueOf(serverPort), fileId});
        logInfo("addDownloadTask fileDownloadUrl:" + url);
        long taskId = ensureDownloadTask(sessionId, fileId, fileName, totalLength, url);
        // The prepare request gets its own id, separate from the task id returned to the caller.
        long requestSessionId = nextSessionId();

        String sUrl = String.format("http://%s:%d/qqmpfile/?action=preparedownload&fileid=%s", new Object[]{serverIp, Integer.valueOf(serverPort), fileId});
        RelayHttpMgrInfo localRelayHttpMgrInfo = (RelayHttpMgrInfo) this.relayInfos.get(Long.valueOf(connectSessionId));
        logInfo("addDownloadTaskWithConn connectPCSessionId:" + connectSessionId + ",RelayHttpMgrInfo roomno:" + localRelayHttpMgrInfo.roomno);
        this.datalineHandler.sendRelayHttpRequest(requestSessionId, fileId, fromType, localRelayHttpMgrInfo, sUrl, new MpFileHttpDownloadListener() {
            @Override
            public void onError(boolean success, int errorCode, int httpStatus, int userCode) {
                logInfo("download filelist onError,bSuccess:" + success + "dwErrorCode:" + errorCode + "nStatusCode:" + httpStatus + "sUserCode:" + userCode);
            }

            @Override
            public void onProcReply(String content) {
                logInfo("loadFileMd5FromServerBackground onProcReply,content:" + content + ",fileId:" + fileId);
                handleMd5Response(content, fileId);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long progress, long progressMax) {
            }
        }, new CancelDownloadListener() {
            @Override
            public void onCancel() {
                MpfileTaskInfo localMpfileTaskInfo = findTaskByFileId(fileId);
                if (localMpfileTaskInfo != null) {
                    onFinished(localMpfileTaskInfo.taskId, false, localMpfileTaskInfo.currentSize, 12, 12, 12, localMpfileTaskInfo.fileTempPath, localMpfileTaskInfo.url);
                }
            }
        });
        return taskId;
    }

    /**
     * Keeps one HttpThumbnailDownload per listener, created on first use, and queues the thumbnail
     * task on it; always returns true.
     */
    public boolean startThumbDownload(long taskId, String pathKey, String thumbnailUrl, String thumbnailPath, HttpThumbnailDownload.HttpThumbnailDownloadListener listener) {
        HttpThumbnailDownload thumbDownload = (HttpThumbnailDownload) this.thumbDownloads.get(listener);
        if (thumbDownload == null) {
            thumbDownload = new HttpThumbnailDownload(this.datalineHandler, listener);
            this.thumbDownloads.put(listener, thumbDownload);
            thumbDownload.addTask(taskId, pathKey, thumbnailUrl, thumbnailPath);
            return true;
        }
        thumbDownload.addTask(taskId, pathKey, thumbnailUrl, thumbnailPath);
        return true;
    }

    /**
     * Cancels every pending thumbnail for this listener and drops the downloader, so the next
     * startThumbDownload for it builds a new one.
     */
    public void cancelThumbTasks(HttpThumbnailDownload.HttpThumbnailDownloadListener listener) {
        HttpThumbnailDownload thumbDownload = (HttpThumbnailDownload) this.thumbDownloads.get(listener);
        if (thumbDownload == null) {
            QLog.d(sTagName, 1, "thumbDownTasks cancelThumbTasks method cannot find HttpThumbnailDownload.");
            return;
        }
        thumbDownload.cancelAll();
        this.thumbDownloads.remove(listener);
    }

    /**
     * Sets the task's extra value; unknown task ids are ignored, as in the setters below.
     */
    public void setTaskExtra(long taskId, long extra) {
        MpfileTaskInfo taskInfo = this.taskStore.findTaskById(taskId);
        if (taskInfo != null) {
            taskInfo.extra = extra;
        }
    }

    /**
     * onStarted calls this to set the task's status to 1.
     */
    public void markTaskStarted(long taskId) {
        MpfileTaskInfo taskInfo = this.taskStore.findTaskById(taskId);
        if (taskInfo != null) {
            taskInfo.status = 1;
        }
    }

    public void updateCurrentSize(long taskId, long currentSize) {
        MpfileTaskInfo taskInfo = this.taskStore.findTaskById(taskId);
        if (taskInfo != null) {
            taskInfo.currentSize = currentSize;
        }
    }

    /**
     * Both sizes are replaced together; onProgress calls this once both totals are non-zero.
     */
    public void updateSizes(long taskId, long currentSize, long totalSize) {
        MpfileTaskInfo taskInfo = this.taskStore.findTaskById(taskId);
        if (taskInfo != null) {
            taskInfo.totalSize = totalSize;
            taskInfo.currentSize = currentSize;
        }
    }

    // Bit 2 of the power flags marks a relay connection.
    public void setRelayFlag(int flags) {
        // Example: flags 3 gives 3 & 2 = 2, so relayFlag becomes 1; flags 1 gives 0, so it becomes
        // 0.
        if ((flags & 2) == 2) {
            this.relayFlag = 1;
            return;
        }
        this.relayFlag = 0;
    }

    /**
     * Always stores an entry for sessionId. The relay fields are filled only when relayFlag is 1.
     * A JSON error leaves the fields read before it set and the rest at their defaults, and the
     * entry is still stored.
     */
    private void storeRelayInfo(long sessionId, byte[] json) {
        RelayHttpMgrInfo localRelayHttpMgrInfo = new RelayHttpMgrInfo();
        if (this.relayFlag == 1) {
            String jsonStr = new String(json);
            try {
                JSONObject jobj = new JSONObject(jsonStr);
                localRelayHttpMgrInfo.chnid = jobj.getInt("chnid");
                localRelayHttpMgrInfo.sig = jobj.getString("sig");
                localRelayHttpMgrInfo.key = jobj.getString("key");
                localRelayHttpMgrInfo.svrip = jobj.getString("svrip");
                localRelayHttpMgrInfo.svrport = jobj.getInt("svrport");
                localRelayHttpMgrInfo.roomno = jobj.getInt("roomno");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logInfo("addRelayHttpMap sessionId" + sessionId + ",IRelayHttpMgr.roomno:" + localRelayHttpMgrInfo.roomno);
        this.relayInfos.put(sessionId, localRelayHttpMgrInfo);
    }

    /**
     * Handles each connect notify in turn. Missing fields default to 0, or null for the JSON
     * bytes. Notifies of type 1 are skipped entirely. Each remaining notify produces one
     * host-info-update broadcast carrying ip, port, result, session id, power and the raw JSON.
     */
    public void onMpFileNotify(List<SubMsgType0x7.MsgBody.MpFileNotify> paramList) {
        for (SubMsgType0x7.MsgBody.MpFileNotify localMpFileNotify : paramList) {
            long sessionId = 0L;
            long ip;
            if (localMpFileNotify.fixed32_ip.has()) {
                ip = localMpFileNotify.fixed32_ip.get();
            } else {
                ip = 0L;
            }

            int port;
            if (localMpFileNotify.uint32_port.has()) {
                port = localMpFileNotify.uint32_port.get();
            } else {
                port = 0;
            }

            int result;
            if (localMpFileNotify.uint32_operate.has()) {
                result = localMpFileNotify.uint32_operate.get();
            } else {
                result = 0;
            }

            if (localMpFileNotify.uint64_sessionid.has()) {
                sessionId = localMpFileNotify.uint64_sessionid.get();
            }

            int type = localMpFileNotify.uint32_type.has() ? localMpFileNotify.uint32_type.get() : 0;

            int power;
            if (localMpFileNotify.uint32_power.has()) {
                power = localMpFileNotify.uint32_power.get();
            } else {
                power = 0;
            }

            byte[] json;
            if (localMpFileNotify.bytes_json.has()) {
                json = localMpFileNotify.bytes_json.get().toByteArray();
            } else {
                json = null;
            }
            if (type == 1) {
                continue;
            }
            Bundle localBundle = new Bundle();
            localBundle.putLong("ip", ip);
            localBundle.putInt("port", port);
            localBundle.putInt("result", result);
            // Result 0 is a successful connect: the server address and relay data are stored for
            // later URLs. Any other result stops all running downloads.
            if (result == 0) {
                ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_CONNECT_SUCCESS, MpFileConstant.REPORT_CONNECT_SUCCESS, 0, 0, "", "", "", "");
                if (this.connectMode == 2) {
                    updateLastActiveTime();
                }
                serverIp = DatalineMathUtil.ipToString(ip);
                serverPort = port;
                setRelayFlag(power);
                storeRelayInfo(sessionId, json);
            } else if ((this.datalineHandler != null) && (this.httpDownload != null)) {
                this.httpDownload.cancelAll();
                this.datalineHandler.cancelAllDownload();
            }

            // A wrong-password flag is added only when a password was just set and the result is
            // 5; any handled notify clears the pending state.
            if ((this.passwordPending) && (result == 5)) {
                localBundle.putBoolean("inputPwdError", true);
            }
            this.passwordPending = false;
            localBundle.putLong(MpFileConstant.KEY_SESSION_ID, sessionId);
            // Connect status is always 0 here, so handleHostInfo sets pcConnected for every
            // handled notify, including failures, and this stops the running timeout task at its
            // next tick.
            localBundle.putInt(MpFileConstant.KEY_CONNECT_STATUS, 0);
            localBundle.putInt("power", power);
            localBundle.putByteArray("bytes_json", json);

            Intent localIntent = new Intent();
            localIntent.setAction("com.tencent.tim.MPFILE_ACTION_HOST_INFO_UPDATE");
            localIntent.putExtras(localBundle);
            handleHostInfo(localIntent);
            ((Context) BaseApplication.getContext()).sendBroadcast(localIntent);
        }
    }

    @Override
    public void onStarted(long taskId, String url, long totalLength) {
        markTaskStarted(taskId);
    }

    @Override
    public void onFinished(long taskId, boolean success, long progressBytes, int errorCode, int httpStatus, int userCode, String filePath, String url) {
        logInfo(String.format("download onDoneD %s, nRetCode is %d, nStatusCode is %d", new Object[]{String.valueOf(success), Integer.valueOf(errorCode), Integer.valueOf(httpStatus)}));
        updateCurrentSize(taskId, progressBytes);
        MpfileTaskInfo localMpfileTaskInfo = this.taskStore.findTaskById(taskId);
        if ((localMpfileTaskInfo != null) && (localMpfileTaskInfo.fileTempPath != null)) {
            if (success) {
                if (1 == this.transferMode) {
                    ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_MODE_ONE_DOWNLOAD_SUCCESS, MpFileConstant.REPORT_MODE_ONE_DOWNLOAD_SUCCESS, 0, 0, "", "", "", "");
                } else if (2 == this.transferMode) {
                    ReportController.report(null, "dc01331", "", "", MpFileConstant.REPORT_MODE_TWO_DOWNLOAD_SUCCESS, MpFileConstant.REPORT_MODE_TWO_DOWNLOAD_SUCCESS, 0, 0, "", "", "", "");
                }
                // Status becomes completed before the temp file is checked; the else branch below
                // reverts it to failed.
                localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_COMPLETED;
                File localFile = new File(localMpfileTaskInfo.fileTempPath);
                if (localFile.exists()) {
                    localFile.renameTo(new File(localMpfileTaskInfo.filePath));
                    MpfileTaskInfo taskInfo = this.taskStore.findTaskById(taskId);
                    long din = 0;
                    if (taskInfo != null) {
                        din = taskInfo.din;
                    }
                    this.appInterface.getDranoNiaHandler().notifyFileReceived(din, localMpfileTaskInfo.filePath, 1);
                } else {
                    localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_FAILED;
                }
            } else {
                localMpfileTaskInfo.status = MpfileTaskInfo.STATUS_PAUSED;
            }
        }
        sendDownloadCompleted(taskId, progressBytes, success, errorCode);
    }

    // Progress broadcasts are throttled to one every 500 ms per task.
    @Override
    public void onProgress(long taskId, long downloadedSize, long totalSize) {
        long sinceLastProgress = 0L;
        MpfileTaskInfo taskInfo = this.taskStore.findTaskById(taskId);
        if (taskInfo != null) {
            taskInfo.status = MpfileTaskInfo.STATUS_DOWNLOADING;
            // With either total at 0, the status is still set to downloading, but sizes are not
            // stored and no broadcast is sent.
            if ((taskInfo.totalSize == 0L) || (totalSize == 0L)) {
                return;
            }
            updateSizes(taskId, downloadedSize, totalSize);
            long now = System.currentTimeMillis();
            sinceLastProgress = now - taskInfo.lastProgressTime;
            if (sinceLastProgress > 500L) {
                taskInfo.lastProgressTime = now;
                sendDownloadProgress(taskId, downloadedSize, totalSize);
            }
        }
    }

    /**
     * The value goes into the "token_http_code" extra, although callers pass download error codes
     * or the reply result. The file id is added only when the task is still known.
     */
    public void sendDownloadCompleted(long taskId, long currentSize, boolean success, int value) {
        if (this.appContext == null) {
            return;
        }
        Intent localIntent = new Intent("com.tencent.tim.dataline.mpfile.download_completed");
        localIntent.putExtra("token_task_id", taskId);
        localIntent.putExtra("token_current_size", currentSize);
        localIntent.putExtra("token_is_success", success);
        localIntent.putExtra("token_http_code", value);
        MpfileTaskInfo localMpfileTaskInfo = this.taskStore.findTaskById(taskId);
        if (localMpfileTaskInfo != null) {
            localIntent.putExtra("token_file_id", localMpfileTaskInfo.fileId);
        }
        this.appContext.sendBroadcast(localIntent);
    }

    /**
     * Called by onProgress at most every 500 ms per task; the file id is added only when the task
     * is known.
     */
    public void sendDownloadProgress(long taskId, long currentSize, long totalSize) {
        if (this.appContext == null) {
            return;
        }
        Intent localIntent = new Intent("com.tencent.tim.dataline.mpfile.download_progress");
        localIntent.putExtra("token_task_id", taskId);
        localIntent.putExtra("token_current_size", currentSize);
        localIntent.putExtra("token_total_size", totalSize);
        MpfileTaskInfo localMpfileTaskInfo = this.taskStore.findTaskById(taskId);
        if (localMpfileTaskInfo != null) {
            localIntent.putExtra("token_file_id", localMpfileTaskInfo.fileId);
        }
        this.appContext.sendBroadcast(localIntent);
    }

    /**
     * Creates the configured download directory when it is missing and returns the path as read
     * from settings; a failed mkdirs is not detected here.
     */
    public static String getDownloadDir() {
        File dir = new File(FMSettings.getInstance().getDownloadPath());
        if (!FileUtils.fileExists(FMSettings.getInstance().getDownloadPath())) {
            dir.mkdirs();
        }
        return FMSettings.getInstance().getDownloadPath();
    }

    /**
     * Same create-if-missing pattern for the shared directory.
     */
    public static String getSharedDir() {
        File dir = new File(FMSettings.getInstance().getSharedPath());
        if (!FileUtils.fileExists(FMSettings.getInstance().getSharedPath())) {
            dir.mkdirs();
        }
        return FMSettings.getInstance().getSharedPath();
    }

    /**
     * Same create-if-missing pattern for the temp directory used by handleMd5Response.
     */
    public static String getTempDir() {
        File dir = new File(FMSettings.getInstance().getTempPath());
        if (!FileUtils.fileExists(FMSettings.getInstance().getTempPath())) {
            dir.mkdirs();
        }
        return FMSettings.getInstance().getTempPath();
    }

    /**
     * The state argument is not used; downloads are stopped only when both the handler and the
     * downloader exist.
     */
    public void cancelAllTransfers(int state) {
        if ((datalineHandler != null) && (httpDownload != null)) {
            httpDownload.cancelAll();
            datalineHandler.cancelAllDownload();
        }
    }

    /**
     * Refreshes the activity time before announcing the disconnect, so a password session stays
     * valid for another 300000 ms after the channel drops.
     */
    public void onChannelDisconnected() {
        logInfo("onChannelDisconnected send MPFILE_ACTION_CHANNEL_DISCONNECT broadcast and cancel all download!");
        updateLastActiveTime();
        Intent localIntent = new Intent();
        localIntent.setAction("com.tencent.tim.MPFILE_ACTION_CHANNEL_DISCONNECT");
        ((Context) BaseApplication.getContext()).sendBroadcast(localIntent);
        if ((datalineHandler != null) && (httpDownload != null)) {
            httpDownload.cancelAll();
            datalineHandler.cancelAllDownload();
        }
    }

    /**
     * Expired when no password is set or more than 300000 ms have passed since the last activity.
     * After resetActiveTime sets the time to 0, this returns true.
     */
    public boolean isPasswordExpired() {
        long time = System.currentTimeMillis();
        return (TextUtils.isEmpty(this.password)) || (time - this.lastActiveTime > 300000L);
    }

    public void resetActiveTime() {
        this.lastActiveTime = 0L;
    }

    /**
     * Two maps kept in step: taskById holds the tasks and taskIdByFileId points each file id to
     * its task id. addTask and removeTask update both, and they also save or delete the stored
     * record.
     */
    class TaskStore {
        public Map<Long, MpfileTaskInfo> taskById = new HashMap();
        public Map<String, Long> taskIdByFileId = new HashMap();

        private TaskStore() {
        }

        /**
         * Rejects null tasks, empty file ids and task id 0, so id 0 can mean no task in the
         * callers.
         */
        public void addTask(MpfileTaskInfo paramMpfileTaskInfo) {
            if (paramMpfileTaskInfo == null) {
                return;
            }
            if ((paramMpfileTaskInfo.fileId == null) || (paramMpfileTaskInfo.fileId.length() == 0) || (paramMpfileTaskInfo.taskId == 0L)) {
                return;
            }
            this.taskById.put(Long.valueOf(paramMpfileTaskInfo.taskId), paramMpfileTaskInfo);
            this.taskIdByFileId.put(paramMpfileTaskInfo.fileId, Long.valueOf(paramMpfileTaskInfo.taskId));
            saveTaskRecord(paramMpfileTaskInfo);
        }

        /**
         * Returns a new list, so callers may iterate it while tasks are added or removed.
         */
        public ArrayList<MpfileTaskInfo> getAllTasks() {
            return new ArrayList(this.taskById.values());
        }

        public void removeTask(String fileId) {
            if ((fileId == null) || (fileId.length() == 0)) {
                return;
            }
            // Calls TaskStore's own lookup, not the outer one, so no status is changed while
            // removing.
            MpfileTaskInfo localMpfileTaskInfo = findTaskByFileId(fileId);
            if (localMpfileTaskInfo != null) {
                this.taskById.remove(Long.valueOf(localMpfileTaskInfo.taskId));
                this.taskIdByFileId.remove(localMpfileTaskInfo.fileId);
                deleteTaskRecord(localMpfileTaskInfo.fileId);
            }
        }

        /**
         * Goes through the task id index; an empty or null file id returns null.
         */
        public MpfileTaskInfo findTaskByFileId(String fileId) {
            if ((fileId == null) || (fileId.length() == 0)) {
                return null;
            }
            if (this.taskIdByFileId.containsKey(fileId)) {
                long taskId = ((Long) this.taskIdByFileId.get(fileId)).longValue();
                return findTaskById(taskId);
            }
            return null;
        }

        public MpfileTaskInfo findTaskById(long taskId) {
            return (MpfileTaskInfo) this.taskById.get(Long.valueOf(taskId));
        }
    }

    // Checks every 5 s; once 15 s pass without host info, reports a connect timeout.
    class ConnectTimeoutTask extends TimerTask {
        /**
         * Set when the task is created, just before it is scheduled, so elapsed time is measured
         * from the connect request.
         */
        private long startTime = System.currentTimeMillis();
        private long sessionId = 0L;

        private ConnectTimeoutTask() {
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public void run() {
            // Once the host has answered, the task stops itself without reporting anything.
            if (MpfileDataCenter.this.pcConnected) {
                cancel();
                return;
            }
            long now = System.currentTimeMillis();
            // The check needs more than 15000 ms, strictly, and also that the clock has not moved
            // backwards. With ticks every 5000 ms, the report comes on the third or fourth tick,
            // depending on scheduling delay.
            if ((now > this.startTime) && (now - this.startTime > 15000L)) {
                cancel();
                Bundle localBundle = new Bundle();
                // The status code depends on the connect mode (3 or any other) and on whether the
                // online status is 0: 1014 or 1013 for mode 3, otherwise 1003 or 1001.
                int i = appInterface.getRegisterProxySvcPackHandler().getOnlineStatus();
                if (MpfileDataCenter.this.connectMode == 3) {
                    if (i == 0) {
                        localBundle.putInt(MpFileConstant.KEY_CONNECT_STATUS, 1014);
                    } else {
                        localBundle.putInt(MpFileConstant.KEY_CONNECT_STATUS, 1013);
                    }
                } else if (i == 0) {
                    localBundle.putInt(MpFileConstant.KEY_CONNECT_STATUS, 1003);
                } else {
                    localBundle.putInt(MpFileConstant.KEY_CONNECT_STATUS, 1001);
                }
                localBundle.putLong(MpFileConstant.KEY_SESSION_ID, this.sessionId);
                Intent localIntent = new Intent();
                localIntent.setAction("com.tencent.tim.MPFILE_ACTION_HOST_INFO_UPDATE");
                localIntent.putExtras(localBundle);
                appContext.sendBroadcast(localIntent);
            }
        }
    }
}
