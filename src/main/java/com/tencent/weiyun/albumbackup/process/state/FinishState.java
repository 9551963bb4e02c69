/*
 * Records the end of a backup run and decides what comes after it. enter adds this run's success
 * count to the stored running total through ResultStore, reports that total only for RESULT_OK,
 * and sets a rescan as the next state when auto backup is on and the media store has counted
 * changes. While finished, a start or a relevant setting or battery event queues a new
 * CollectState, lost conditions queue ExceptionState, a pause queues PauseState and a reset
 * returns to InitState. Counts and code are fixed at construction.
 */
package com.tencent.weiyun.albumbackup.process.state;

import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.process.AlbumBackupStateOwner;
import com.tencent.weiyun.albumbackup.store.ResultStore;

/**
 * 备份结束状态
 */
public class FinishState extends AbsState {

    /**
     * Result codes passed as code; only RESULT_OK triggers the total-count report.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_CANCEL = 2;

    //成功上传数量
    private final int successCount;
    //上传失败数量
    private final int failCount;
    //错误码
    private final int mErrCode;

    /**
     * Set in enter(); it stays 0 until then, so getFinishTime on a state not yet entered returns
     * 0.
     */
    private long finishTime;

    /**
     * code is one of the RESULT_ constants; CollectState.onCancel passes zero counts with
     * RESULT_CANCEL.
     */
    public FinishState(AlbumBackupStateOwner owner, int succCount, int failCount, int code) {
        super(owner);
        this.successCount = succCount;
        this.failCount = failCount;
        mErrCode = code;
    }

    @Override
    public void enter() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: enter FinishState, succ = " + successCount
                    + ", fail = " + failCount + ", secUploadCount = ");
        }
        // Clears the block flag so a new run must be started again, unless auto backup is on.
        owner.setBlocked(false);
        this.finishTime = System.currentTimeMillis();
        
        ResultStore store = new ResultStore(owner.getPluginContext());
        ResultStore.BackupResult result = new ResultStore.BackupResult();
        // Running total: 120 stored before plus 5 now gives 125 saved and reported.
        int preTotalUploaded = store.loadResult().totalSuccessCount;
        result.finishTime = finishTime;
        result.successCount = successCount;
        result.failCount = failCount;
        result.totalSuccessCount = preTotalUploaded + result.successCount;
        store.saveResult(result);

        if(mErrCode == RESULT_OK) {
            ReportController.report(null, "dc01331", "", "", "Velnelia_Backup", "Amount_ph_Backup",
                    0, 0, "1", String.valueOf(result.totalSuccessCount), "", "");
        }
        
        // Chosen in enter() so AbsState.enterNext queues a rescan right after this state is
        // entered.
        if(owner.getPluginContext().config.canAutoBackup() && owner.getMediaStoreMonitor().getChangeCount() > 0) {
            /*如果还有新的图片，要重新扫描任务，保证自动上传*/
            setNextState(new CollectState(owner, 0));
        }
    }

    @Override
    public void exit() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: exit FinishState");
        }
    }

    @Override
    public void onStart() {
        // The new CollectState has no autoResume and this FinishState as its previous state, so
        // once conditions hold it goes to startUpload, or to waiting when the task list is empty.
        super.onStart();

        // The 1000 ms minimum keeps the collect phase visible for at least one second.
        owner.enqueueState(new CollectState(owner, 1000));
    }

    @Override
    public void onPause() {
        owner.enqueueState(new PauseState(owner));
    }

    @Override
    public void onResume() {
        //结束时，没什么影响
    }

    @Override
    public void onSettingChanged(String settingKey) {
        if("auto_backup".equals(settingKey)) {
            // Only turning auto backup on matters here; turning it off leaves the finished state
            // in place.
            if(owner.getPluginContext().config.canAutoBackup()) {
                owner.enqueueState(new CollectState(owner, 0));
            }
        } else if("collect_albums".equals(settingKey)) {
            // With auto backup off, an album change goes back to InitState, which rebuilds the
            // task database before its own scan.
            if(owner.getPluginContext().config.canAutoBackup()) {
                owner.enqueueState(new CollectState(owner, 0));
            } else {
                owner.enqueueState(new InitState(owner));
            }
        } else if("auto_pause_on_low_battery".equals(settingKey)) {
            // Handled like onConditionChanged: a false shouldSuspend leads to ExceptionState just
            // as lost wifi does.
            if(!owner.getPluginContext().shouldSuspend()) {
                owner.enqueueState(new ExceptionState(owner));
            }
        }
    }

    @Override
    public void onConfigChanged() {

    }

    @Override
    public void onConditionChanged(boolean isWifiAvailable, boolean isSuspended) {
        if(!isWifiAvailable || !isSuspended) {
            owner.enqueueState(new ExceptionState(owner));
        }
    }

    @Override
    public void onBatteryLevel(int rate) {
        // Any battery report restarts a scan while auto backup is on; the rate is not compared.
        // Once the owner is in CollectState, later reports reach that state, which ignores them.
        if(owner.getPluginContext().config.canAutoBackup()) {
            owner.enqueueState(new CollectState(owner, 0));
        }
    }

    @Override
    public void onReset() {
        // Reset always returns to InitState, whatever the auto backup setting.
        owner.enqueueState(new InitState(owner));
    }

    @Override
    public int getId() {
        return State.STATE_FINISH;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public long getFinishTime() {
        return finishTime;
    }

}
