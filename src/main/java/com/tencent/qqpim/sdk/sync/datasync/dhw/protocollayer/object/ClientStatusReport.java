/*
 * Holds the figures a client reports to the server about one sync: counts of local and server
 * changes, step and operation totals, error code, retry and timeout values, and device details.
 * Callers fill it through setters, each of which stores its argument as given with no checks, and
 * the packet builder reads it back through getters. Two getters, getNetType and getSyncType,
 * return the numeric value of an enum field rather than the field itself, and getServerCount
 * returns a sum instead of a stored field.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

import QQMPS.NetworkType;
import QQMPS.SyncOperateKind;

/**
 * 客户端向服务器发送同步状态信息
 */
public class ClientStatusReport {

    /**
     * Plain int fields, 0 until their setters run; the report carries whatever the caller last
     * stored, including 0 when a setter was never called.
     */
    private int syncId = 0;
    private int errCode = 0;
    private int stepCount = 0;

    // SYNC 过程添加成功的总条数.
    private short addCount = 0;

    // SYNC 过程更新成功的总条数.
    private short updateCount = 0;

    // SYNC 过程删除成功的总条数
    private short deleteCount = 0;

    /**
     * The change, conflict, skip, error, retry and timeout figures are shorts, so callers must
     * narrow their counts: casting 40000 to short stores -25536, which is what the getter then
     * returns.
     */
    private short modifyCount = 0;

    private short conflictCount = 0;

    private short skipCount = 0;

    private short errorCount = 0;

    private short retryTimes = 0;

    private short timeoutSec = 0;

    // sync 过程中总的客户端本地操作个数
    private int opCount = 0;

    /**
     * Text fields start as empty strings, so a getter returns "" rather than null unless a setter
     * was explicitly given null.
     */
    private String imei = "";
    private String model = "";
    private String systemVersion = "";
    /**
     * Defaults to DEFAULT so getNetType has a value before setNetType runs; passing null to
     * setNetType makes getNetType throw NullPointerException, because it calls value() on the
     * field.
     */
    private NetworkType netType = NetworkType.DEFAULT;

    /**
     * Three spare shorts with no meaning assigned here; each is written by its setter and read by
     * its getter, nothing else.
     */
    private short extraA = 0;

    private short extraB = 0;

    private short extraC = 0;

    public void setExtraA(final short value) {
        extraA = value;
    }

    public void setExtraB(final short value) {
        extraB = value;
    }

    public void setExtraC(final short value) {
        extraC = value;
    }

    public void setModifyCount(final short value) {
        modifyCount = value;
    }

    public void setConflictCount(final short value) {
        conflictCount = value;
    }

    public void setSkipCount(final short value) {
        skipCount = value;
    }

    public void setErrorCount(final short value) {
        errorCount = value;
    }

    public void setRetryTimes(final short value) {
        retryTimes = value;
    }

    public void setTimeoutSec(final short value) {
        timeoutSec = value;
    }

    public void setNetType(final NetworkType netType) {
        this.netType = netType;
    }

    public void setSyncId(final int value) {
        syncId = value;
    }

    public void setModel(final String value) {
        model = value;
    }

    /**
     * 同步各stage的总个数
     */
    public void setStepCount(final int value) {
        stepCount = value;
    }

    /**
     * SYNC过程中总的客户端本地操作个数
     */
    public void setOpCount(final int value) {
        opCount = value;
    }

    /**
     * 存放Sync结束时的错误码
     */
    public void setErrCode(final int value) {
        errCode = value;
    }

    public void setSystemVersion(final String value) {
        systemVersion = value;
    }

    public void setImei(final String value) {
        imei = value;
    }

    public short getAddCount() {
        return addCount;
    }

    public short getUpdateCount() {
        return updateCount;
    }

    public short getDeleteCount() {
        return deleteCount;
    }

    public short getModifyCount() {
        return modifyCount;
    }

    public short getConflictCount() {
        return conflictCount;
    }

    public short getSkipCount() {
        return skipCount;
    }

    public short getErrorCount() {
        return errorCount;
    }

    public short getRetryTimes() {
        return retryTimes;
    }

    public short getTimeoutSec() {
        return timeoutSec;
    }

    public int getOpCount() {
        return opCount;
    }

    public String getImei() {
        return imei;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * Reports the enum's numeric value, not the enum, so the packet carries an int.
     */
    public int getNetType() {
        return netType.value();
    }

    public short getExtraA() {
        return extraA;
    }

    public short getExtraB() {
        return extraB;
    }

    public short getExtraC() {
        return extraC;
    }

    public int getSyncId() {
        return syncId;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getModel() {
        return model;
    }

    /**
     *  add count
     */
    public void setAddCount(short addCount) {
        this.addCount = addCount;
    }

    /**
     * update count
     */
    public void setUpdateCount(short updateCount) {
        this.updateCount = updateCount;
    }

    /**
     * delete count
     */
    public void setDeleteCount(short deleteCount) {
        this.deleteCount = deleteCount;
    }

    // 上报的设备、版本、耗时和同步类型
    private String deviceId = "";
    private String sdkVersion = "";
    private short syncDuration = 0;
    /**
     * Defaults to MAIN_SYNC; it is exposed only as an int through getSyncType, so null here makes
     * that getter throw NullPointerException.
     */
    private SyncOperateKind syncOperateKind = SyncOperateKind.MAIN_SYNC;
    /**
     * The three server counts have no individual getters; they are read only as one total through
     * getServerCount.
     */
    private short serverAddCount = 0;
    private short serverModifyCount = 0;
    private short serverDeleteCount = 0;
    private int switchServerCount = 0;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * seconds from the start of the sync to the report
     */
    public void setSyncDuration(short syncDuration) {
        // Stored as a short, so the longest duration it holds is 32767 seconds, a little over nine
        // hours.
        this.syncDuration = syncDuration;
    }

    public short getSyncDuration() {
        return syncDuration;
    }

    public void setSyncOperateKind(SyncOperateKind syncOperateKind) {
        this.syncOperateKind = syncOperateKind;
    }

    public int getSyncType() {
        return syncOperateKind.value();
    }

    public void setServerAddCount(short serverAddCount) {
        this.serverAddCount = serverAddCount;
    }

    public void setServerModifyCount(short serverModifyCount) {
        this.serverModifyCount = serverModifyCount;
    }

    public void setServerDeleteCount(short serverDeleteCount) {
        this.serverDeleteCount = serverDeleteCount;
    }

    /**
     * the server's adds, modifies and deletes together
     */
    public int getServerCount() {
        // Each short is promoted to int before adding, so the sum does not wrap: 30000 + 30000 +
        // 30000 returns 90000, which a short could not hold.
        return serverAddCount + serverModifyCount + serverDeleteCount;
    }

    public void setSwitchServerCount(int switchServerCount) {
        this.switchServerCount = switchServerCount;
    }

    /**
     * Read into the status packet; nothing in the sync fills them yet, so they go out as 0 or "".
     */
    private long uploadBytes = 0;
    private long downloadBytes = 0;
    private int syncResult = 0;
    private String clientGuid = "";
    private String accountName = "";
    private int contactTotal = 0;
    private long syncTime = 0;

    public long getUploadBytes() {
        return uploadBytes;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public int getSyncResult() {
        return syncResult;
    }

    public String getClientGuid() {
        return clientGuid;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getContactTotal() {
        return contactTotal;
    }

    public long getSyncTime() {
        return syncTime;
    }
}
