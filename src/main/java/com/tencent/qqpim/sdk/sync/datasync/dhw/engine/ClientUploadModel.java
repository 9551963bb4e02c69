/*
 * Builds a sync status report for upload by filling one ClientStatusReport, created in the
 * constructor, piece by piece. Callers set the sync kind, the local and server add/modify/delete
 * counts, the retry and server-switch counters and the start time. buildStatusReport then stamps
 * the device, version and elapsed seconds and returns that same object. setStartTime has to be
 * called before buildStatusReport, or the duration is measured from 0. getInstance hands out one
 * shared instance that is created on first use.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import QQMPS.SyncOperateKind;

import com.tencent.qqpim.sdk.report.error.SyncErrorReporter;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

public class ClientUploadModel {

    /**
     * Created lazily by getInstance; the public constructor still lets callers make independent
     * instances with their own report.
     */
    private static ClientUploadModel instance = null;

    /**
     * Local names for the four sync kinds; reportSyncOperate maps each one to the SyncOperateKind
     * constant of the same name.
     */
    public static enum SYNC_OPERATE_TYPE {
        FIRST_SYNC,
        MAIN_SYNC,
        TIME_MACHINE,
        RECYCLE,
    };

    /**
     * Every setter in this class writes into this one object, and buildStatusReport returns this
     * reference, so later setters change a report that was already handed out.
     */
    private ClientStatusReport statusReport = null;
    private long startTime = 0L;	//记录开始同步时间

    public ClientUploadModel() {
        statusReport = new ClientStatusReport();
    }

    public static ClientUploadModel getInstance() {
        if (instance == null) {
            instance = new ClientUploadModel();
        }

        return instance;
    }

    private void fillDeviceInfo() {
        String deviceId = BelnoNorUtils.getDeviceId();
        String deviceModel = BelnoNorUtils.getModel();
        statusReport.setDeviceId(deviceId);
        statusReport.setModel(deviceModel);
    }

    private void fillVersionInfo() {
        String sdkVersion = SyncErrorReporter.getVersionInfo();
        statusReport.setSdkVersion(sdkVersion);
    }

    private void fillElapsedTime() {
        long endTime = System.currentTimeMillis();
        // 以秒为单位
        statusReport.setSyncDuration((short) ((endTime - startTime) / 1000));
    }

    /**
     * A null or unmatched type falls through every branch and leaves the previously set kind
     * unchanged.
     */
    public void reportSyncOperate(SYNC_OPERATE_TYPE type) {
        if (type == SYNC_OPERATE_TYPE.FIRST_SYNC) {
            statusReport.setSyncOperateKind(SyncOperateKind.FIRST_SYNC);
        } else if (type == SYNC_OPERATE_TYPE.MAIN_SYNC) {
            statusReport.setSyncOperateKind(SyncOperateKind.MAIN_SYNC);
        } else if (type == SYNC_OPERATE_TYPE.TIME_MACHINE) {
            statusReport.setSyncOperateKind(SyncOperateKind.TIME_MACHINE);
        } else if (type == SYNC_OPERATE_TYPE.RECYCLE) {
            statusReport.setSyncOperateKind(SyncOperateKind.RECYCLE);
        }
    }

    /**
     * A null detail leaves all six counts as they were; each int count is narrowed to short.
     */
    public void reportOperateDetail(SyncOperateDetail detail) {
        if (detail != null) {
            statusReport.setAddCount((short) detail.getLocalAddNum());
            statusReport.setModifyCount((short) detail.getLocalModifyNum());
            statusReport.setDeleteCount((short) detail.getLocalDelNum());
            statusReport.setServerAddCount((short) detail.getServerAddNum());
            statusReport.setServerModifyCount((short) detail.getServerModifyNum());
            statusReport.setServerDeleteCount((short) detail.getServerDelNum());
        }
    }

    /**
     * The device and version are read, and the end time is taken, at the moment of this call, so
     * call it once the sync has finished.
     */
    public ClientStatusReport buildStatusReport() {
        fillDeviceInfo();
        fillVersionInfo();
        fillElapsedTime();
        return statusReport;
    }

    /**
     * The retry count is narrowed to short; the switch count is passed on as an int.
     */
    public void setCounters(int retryCount, int switchServerCount) {
        statusReport.setRetryTimes((short) retryCount);
        statusReport.setSwitchServerCount(switchServerCount);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
