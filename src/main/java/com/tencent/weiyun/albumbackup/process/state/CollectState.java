/*
 * Scans the selected albums as the collect step of the backup state machine, then picks the next
 * step. enter starts a DefaultPicCollector. Its completion is delayed so the step lasts at least
 * delayMillis, then onCollectFinished runs on the plugin context handler. That method may rewrite
 * the task list and queues an upload, wait, restored or exception state, depending on conditions
 * and the previous state. Pause, cancel, album changes and condition changes interrupt or restart
 * the scan through resetCollector.
 */
package com.tencent.weiyun.albumbackup.process.state;

import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.collector.CollectItem;
import com.tencent.weiyun.albumbackup.collector.DefaultPicCollector;
import com.tencent.weiyun.albumbackup.collector.PicCollectorListener;
import com.tencent.weiyun.albumbackup.db.TaskListReader;
import com.tencent.weiyun.albumbackup.db.TaskListWriter;
import com.tencent.weiyun.albumbackup.process.AlbumBackupStateOwner;
import com.tencent.weiyun.albumbackup.taskloader.DefaultTaskLoader;
import com.tencent.weiyun.albumbackup.taskloader.modifier.LoadTaskModifier;
import com.tencent.weiyun.albumbackup.taskloader.selection.UploadingSelection;

import java.util.List;

/**
 * 相册扫描状态
 */
public class CollectState extends AbsState implements PicCollectorListener {

    private static final String TAG = "CollectState";

    private DefaultPicCollector collector;
    private final int delayMillis;
    /**
     * When true, a finished scan returns to the previous state instead of choosing a fresh one.
     */
    private boolean autoResume = false;
    private long startTime;
    /**
     * Left true by the two- and three-argument constructors; only the four-argument one can make
     * it false.
     */
    private boolean forceRefresh = false;
    /**
     * Set once the scan result has been acted on; onStart checks it.
     */
    private boolean finished = false;

    public CollectState(AlbumBackupStateOwner owner, int delayMillis) {
        super(owner);
        List<String> folderSelected = this.owner.getPluginContext().config.getCollectedAlbums();
        collector = new DefaultPicCollector(owner.getPluginContext(), folderSelected, owner.getPluginContext().backgroundLooper);
        this.delayMillis = delayMillis;
        forceRefresh = true;
    }

    public CollectState(AlbumBackupStateOwner owner, int delayMillis, boolean autoResume, boolean forceRefresh) {
        this(owner, delayMillis, autoResume);
        this.forceRefresh = forceRefresh;
    }

    public CollectState(AlbumBackupStateOwner owner, int delayMillis, boolean autoResume) {
        this(owner, delayMillis);
        this.autoResume = autoResume;
    }

    @Override
    public void enter() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: enter " + TAG);
        }
        this.startTime = System.currentTimeMillis();
        collector.addListener(this);
        collector.collect();
    }

    @Override
    public void exit() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: exit " + TAG);
        }
    }

    @Override
    public void onItemCollected(CollectItem item) { }

    @Override
    public void onCollectStarted() { }

    @Override
    public void onCollectCompleted(int count, int resultCode) {
        long diff = System.currentTimeMillis() - startTime;
        //采集阶段最快显示delayMillis
        long shouldDelay = 0;

        // e.g. delayMillis 1500 with a 400 ms scan waits 1100 ms; a 2000 ms scan, or delayMillis
        // 0, waits none.
        if(delayMillis > 0 && diff < delayMillis) {
            shouldDelay = delayMillis - diff;
        }

        // Posted to the plugin context handler, so onCollectFinished runs outside the state queue;
        // a scan that ends after this state was left is dropped there.
        owner.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onCollectFinished();
            }
        }, shouldDelay);
    }

    @Override
    public void onSettingChanged(String settingKey) {
        // auto_backup is ignored, collect_albums restarts the scan on the new album list, and the
        // low battery setting moves to ExceptionState when shouldSuspend is false.
        if("auto_backup".equals(settingKey)) {

        } else if("collect_albums".equals(settingKey)) {
            onCollectAlbums();
        } else if("auto_pause_on_low_battery".equals(settingKey)) {
            if(!owner.getPluginContext().shouldSuspend()) {
                owner.enqueueState(new ExceptionState(owner));
            }
        }
    }

    @Override
    public void onConditionChanged(boolean isWifiAvailable, boolean isSuspended) {
        // The state is kept only while Wi-Fi is available and the suspend value is true, the same
        // pair onCollectFinished requires to go on.
        if(!isWifiAvailable || !isSuspended) {
            owner.enqueueState(new ExceptionState(owner));
        }
    }

    @Override
    public void onBatteryLevel(int rate) { }

    @Override
    public int getId() {
        return STATE_COLLECT;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // The collector is replaced but not restarted, so no completion arrives before
        // FinishState.
        resetCollector();
        owner.enqueueState(new FinishState(owner, 0, 0, FinishState.RESULT_CANCEL));
    }

    /**
     * A start that comes once the scan has chosen the next state is passed on to that state, which
     * is already queued.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(finished) {
            // The new start message queues behind the state change already sent, so it reaches
            // that next state.
            owner.run();
        }
    }

    @Override
    public void onPause() {
        // Cancelling the scan first keeps a late completion from choosing a next state.
        resetCollector();
        owner.enqueueState(new PauseState(owner));
    }

    @Override
    public void onResume() {
        //在Collect阶段无影响
    }

    private void onCollectAlbums() {
        resetCollector();
        //重启扫描任务
        collector.collect();
    }

    private void resetCollector() {
        // Listener removal comes first, so the cancelled collector's completion no longer reaches
        // this state.
        collector.removeListener(this);
        collector.cancel();
        List<String> folderSelected = owner.getPluginContext().config.getCollectedAlbums();
        collector = new DefaultPicCollector(owner.getPluginContext(), folderSelected, owner.getPluginContext().backgroundLooper);
        collector.addListener(this);
    }

    /**
     * Media store changes are ignored while collecting; the change count is reset once the scan's
     * results are written.
     */
    @Override
    public void onConfigChanged() {

    }

    @Override
    public void onReset() {

    }

    private void onCollectFinished() {
        // Compares identity, so a new CollectState instance does not accept an older instance's
        // result.
        if(owner.getCurrentState() != this) {
            return;
        }
        finished = true;
        // The task list is rewritten only with auto backup on or forceRefresh: deleted tasks are
        // removed, markUploading runs, and the media store change count restarts.
        if(owner.getPluginContext().config.canAutoBackup() || forceRefresh) {
            TaskListWriter writer = new TaskListWriter(owner.getPluginContext(), owner.getPluginContext().config.getCollectedAlbums());
            writer.deleteDeletedTasks();
            writer.markUploading();
            owner.getMediaStoreMonitor().resetChangeCount();
        }

        AlbumBackupPluginContext pluginContext = owner.getPluginContext();
        //1、检查备份条件是否满足
        if(pluginContext.shouldSuspend() && pluginContext.isWifiAvailable()) {
            // On restore, a previous WaitOperationState with isBlocked true starts upload, and any
            // other previous state instance is queued again as it is.
            State lastState = owner.getPreviousState();
            // Restoring needs both autoResume and a previous state; e.g. with autoResume false
            // after InitState and isBlocked false, WaitOperationState is queued, but with auto
            // backup on isBlocked is true and upload starts.
            boolean revertLastState = lastState != null && autoResume;
            //2、是否恢复上次的状态
            if(!revertLastState) {
                /*恢复初始状态，自动上传直接启动，否则进入待机状态*/
                if(lastState instanceof InitState && !owner.isBlocked()) {
                    owner.enqueueState(new WaitOperationState(owner));
                } else {
                    /*直接启动上传流程*/
                    startUpload();
                }
            } else {
                /*状态恢复*/
                if(lastState instanceof WaitOperationState && owner.isBlocked()) {
                    /*如果是等待状态下完成的相册扫描则直接进入上传状态*/
                    startUpload();
                } else {
                    //直接进入上次的状态
                    owner.enqueueState(lastState);
                }
            }
        } else {
            // Any failing condition leads to ExceptionState, whatever autoResume says.
            owner.enqueueState(new ExceptionState(owner));
        }
    }

    /**
     * 添加一个相册收集监听器
     */
    public void addCollectorListener(PicCollectorListener listener) {
        // Added to the current collector only; resetCollector builds a new one whose only listener
        // is this state.
        collector.addListener(listener);
    }

    private void startUpload() {
        /*先检查任务列表是否有任务，否则不进入上传状态*/
        TaskListReader taskListReader = new TaskListReader(owner.getPluginContext(), owner.getPluginContext().config.getCollectedAlbums());
        int size = taskListReader.loadUploading();
        // A count of zero or less goes to WaitOperationState instead of starting an empty upload.
        if(size <= 0) {
            owner.enqueueState(new WaitOperationState(owner));
            return;
        }

        AlbumBackupPluginContext pluginContext = owner.getPluginContext();
        List<String> folderSelected = pluginContext.config.getCollectedAlbums();
        // The loader selects uploading tasks of the same albums for UploadState.
        DefaultTaskLoader loader = new DefaultTaskLoader(pluginContext,
                new UploadingSelection(pluginContext, folderSelected),
                new LoadTaskModifier());
        owner.enqueueState(new UploadState(owner, loader));
    }

}
