/*
 * Mutable holder for the outcome of syncing one data type. It carries the result and error code,
 * the data and sync type, the bytes moved each way, and the add, modify and delete counts for the
 * local and server sides. Every accessor is a plain field read or write. Some counts pair a
 * set...Num setter with a get...Count getter.
 */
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
    private int localInvalidNum;
    private int localTotalNum;
    private int serverInvalidNum;
    private int serverTotalNum;

    /**
     * Only the result is set on construction; every count and size starts at zero until a setter
     * runs.
     */
    public DataSyncResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * Writes the field that getErrCode reads.
     */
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

    /**
     * setLocalAddNum, setLocalModifyNum and setLocalDelNum feed getLocalAddCount,
     * getLocalModifyCount and getLocalDeleteCount.
     */
    public void setLocalAddNum(int add) {
        localAddCount = add;
    }

    public void setLocalModifyNum(int modify) {
        localModifyCount = modify;
    }

    public void setLocalDelNum(int delete) {
        localDeleteCount = delete;
    }

    public void setLocalInvalidNum(int invalid) {
        localInvalidNum = invalid;
    }

    /**
     * 同步后本地的联系人数，含被过滤的
     */
    public void setLocalTotalNum(int total) {
        localTotalNum = total;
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

    /**
     * The server setters follow the same pairing: each set...Num fills the field read by the
     * matching getServer...Count.
     */
    public void setServerAddNum(int add) {
        serverAddCount = add;
    }

    public void setServerModifyNum(int modify) {
        serverModifyCount = modify;
    }

    public void setServerDelNum(int delete) {
        serverDeleteCount = delete;
    }

    public void setServerInvalidNum(int invalid) {
        serverInvalidNum = invalid;
    }

    public void setServerTotalNum(int total) {
        serverTotalNum = total;
    }
}
