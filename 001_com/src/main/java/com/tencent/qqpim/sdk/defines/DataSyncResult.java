package com.tencent.qqpim.sdk.defines;

/**
 * 一类数据的同步结果
 */
public class DataSyncResult {
    private int result;
    private int errCode;
    private int dataType;
    private int syncType;
    private long uploadSize;
    private long downloadSize;
    private int localAddCount;
    private int localModifyCount;
    private int localDeleteCount;
    private int serverAddCount;
    private int serverModifyCount;
    private int serverDeleteCount;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrorCode(int errCode) {
        this.errCode = errCode;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getSyncType() {
        return syncType;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getLocalAddCount() {
        return localAddCount;
    }

    public int getLocalModifyCount() {
        return localModifyCount;
    }

    public int getLocalDeleteCount() {
        return localDeleteCount;
    }

    public void setLocalCounts(int add, int modify, int delete) {
        localAddCount = add;
        localModifyCount = modify;
        localDeleteCount = delete;
    }

    public int getServerAddCount() {
        return serverAddCount;
    }

    public int getServerModifyCount() {
        return serverModifyCount;
    }

    public int getServerDeleteCount() {
        return serverDeleteCount;
    }

    public void setServerCounts(int add, int modify, int delete) {
        serverAddCount = add;
        serverModifyCount = modify;
        serverDeleteCount = delete;
    }
}
