/*
 * Holds the state of one file transfer between this account and a peer: ids, progress, a status
 * from Status, an error code, a result status and the file details. The file details sit in
 * NBFileSendInfo, which keeps separate local and remote NBFileInfo records and reaches their
 * fields through accessors.
 */
package com.tencent.qlink.core;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

public class QlinkMessage {
    private long msgId;
    private long sessionId;
    private NBFileSendInfo fileSendInfo;
    private int mProgress;
    private int mStatus;
    private int msgType;
    private int mErrCode;
    private long selfUin;
    private long createTime;
    /**
     * Kept apart from mStatus and changed only through its setter.
     */
    private int resultStatus;

    /**
     * Progress starts at 0 and status at MSG_STATUS_CREATED; selfUin, createTime, resultStatus and
     * mErrCode stay 0.
     */
    public QlinkMessage(long msgId,long sessionId,NBFileSendInfo fileSendInfo,int type){
        this.msgId = msgId;
        this.sessionId = sessionId;
        this.fileSendInfo = fileSendInfo;
        this.mProgress = 0;
        this.mStatus = Status.MSG_STATUS_CREATED;
        this.msgType = type;
    }

    /**
     * A transfer entry between this account (selfUin) and the peer (sessionId), made now.
     */
    public QlinkMessage(long msgId, long sessionId, NBFileSendInfo fileSendInfo, long selfUin) {
        // Message type is always 0 on this path.
        this(msgId, sessionId, fileSendInfo, 0);
        this.selfUin = selfUin;
        // Wall-clock milliseconds at construction.
        this.createTime = System.currentTimeMillis();
    }

    public long getSelfUin() {
        return selfUin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public NBFileSendInfo getFileSendInfo() {
        return fileSendInfo;
    }

    public void setFileSendInfo(NBFileSendInfo fileSendInfo) {
        this.fileSendInfo = fileSendInfo;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public void setErrCode(int errCode) {
        this.mErrCode = errCode;
    }

    /**
     * NONE (0) matches the default of mErrCode, so a new message reads as having no error.
     */
    public static class ErrCode {
        public static final int NONE = 0;
        public static final int FAILED = -1;
    }

    /**
     * The codes are spaced out rather than consecutive, and MSG_STATUS_CREATED (104) is the value
     * each new message starts with.
     */
    public static class Status {
        public static final int MSG_STATUS_PENDING = 101;
        public static final int MSG_STATUS_ACCEPTED = 103;
        public static final int MSG_STATUS_CREATED = 104;
        public static final int MSG_STATUS_READY = 105;

        public static final int MSG_STATUS_SENDING = 111; //发送文件数据
        public static final int MSG_STATUS_RECVING = 112; //接收文件数据

        public static final int MSG_STATUS_DONE = 116;    //传送文件完成
        public static final int MSG_STATUS_FAILED = 122;  // 传送失败

        public static final int MSG_STATUS_CANCELLED = 123;   // 用户取消
    }

    /**
     * Fields are package-private with no accessors of their own; outside code reaches them through
     * NBFileSendInfo.
     */
    public static class NBFileInfo {
        long mSize;
        String md5;
        String mPath;
        String mName;
        String mUrl;
    }

    public static class NBFileSendInfo {
        /**
         * Separate from QlinkMessage's own msgId; neither setter updates the other.
         */
        long msgId;
        /**
         * Both records are built up front, so every accessor can read or write them without a null
         * check.
         */
        NBFileInfo localFile = new NBFileInfo();
        NBFileInfo remoteFile = new NBFileInfo();

        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        /**
         * Only the local record's size is read or written; no accessor exposes a remote size.
         */
        public long getFileSize() {
            return localFile.mSize;
        }

        public void setFileSize(long size) {
            this.localFile.mSize = size;
        }

        public String getFilePath() {
            return localFile.mPath;
        }

        /**
         * Worked out from the local path on each call through FileManagerUtil, not stored.
         */
        public int getFileType() {
            return FileManagerUtil.getFileType(getFilePath());
        }

        public void setFilePath(String path) {
            this.localFile.mPath = path;
        }

        public String getFileName() {
            return localFile.mName;
        }

        public void setFileName(String name) {
            this.localFile.mName = name;
        }

        public String getLocalMd5() {
            return localFile.md5;
        }

        public void setLocalMd5(String md5) {
            this.localFile.md5 = md5;
        }

        public String getFileUrl() {
            return localFile.mUrl;
        }

        public void setFileUrl(String Url) {
            this.localFile.mUrl = Url;
        }


        public String getRemotePath() {
            return remoteFile.mPath;
        }

        public void setRemotePath(String path) {
            this.remoteFile.mPath = path;
        }

        public String getRemoteUrl() {
            return remoteFile.mUrl;
        }

        public void setRemoteUrl(String Url) {
            this.remoteFile.mUrl = Url;
        }

        public String getRemoteMd5() {
            return remoteFile.md5;
        }

        public void setRemoteMd5(String md5) {
            this.remoteFile.md5 = md5;
        }
    }
}
