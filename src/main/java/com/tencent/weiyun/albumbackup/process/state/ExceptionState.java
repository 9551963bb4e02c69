/*
 * Holds the backup while shouldSuspend and wifi are not both true, and leaves once a start,
 * condition change or setting change finds them met. onStart, onConditionChanged and the
 * auto_backup and auto_pause_on_low_battery settings all go through tryResume, which queues an
 * upload restoring earlier tasks or a WaitOperationState. An album-list change and a reset instead
 * queue a rescan with autoResume true. Every transition goes through owner.enqueueState, so it
 * takes effect after the current message is handled.
 */
package com.tencent.weiyun.albumbackup.process.state;

import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.process.AlbumBackupStateOwner;
import com.tencent.weiyun.albumbackup.taskloader.DefaultTaskLoader;
import com.tencent.weiyun.albumbackup.taskloader.modifier.RestoreTaskModifier;
import com.tencent.weiyun.albumbackup.taskloader.selection.UploadingSelection;

import java.util.List;

/**
 * 异常状态
 */
public class ExceptionState extends AbsState {

    public ExceptionState(AlbumBackupStateOwner owner) {
        super(owner);
    }

    @Override
    public void enter() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: enter ExceptionPauseState");
        }
    }

    @Override
    public void exit() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: exit ExceptionPauseState");
        }
    }

    @Override
    public void onStart() {
        // super.onStart sets the blocked flag first, so isBlocked is true inside tryResume and met
        // conditions lead straight to upload rather than waiting.
        super.onStart();

        tryResume();
    }

    @Override
    public void onPause() {
        owner.enqueueState(new PauseState(owner));
    }

    @Override
    public void onResume() {
        //无影响
    }

    @Override
    public void onSettingChanged(String settingKey) {
        if("auto_backup".equals(settingKey)) {
            tryResume();
        } else if("collect_albums".equals(settingKey)) {
            onReset();
        } else if("auto_pause_on_low_battery".equals(settingKey)) {
            tryResume();
        }
    }

    @Override
    public void onConfigChanged() {

    }

    @Override
    public void onConditionChanged(boolean isWifiAvailable, boolean isSuspended) {
        // The arguments are ignored; tryResume rereads shouldSuspend and wifi from the plugin
        // context.
        tryResume();
    }

    @Override
    public void onBatteryLevel(int rate) {
        // Fires on every battery report while auto backup is on, whatever the level; because the
        // rescan has autoResume true, CollectState may hand control back to the state it came
        // from.
        if(owner.getPluginContext().config.canAutoBackup()) {
            owner.enqueueState(new CollectState(owner, 0, true));
        }
    }

    @Override
    public void onReset() {
        // The new CollectState reads the current album list in its constructor, so a
        // collect_albums change is picked up here.
        owner.enqueueState(new CollectState(owner, 0, true));
    }

    @Override
    public int getId() {
        return State.STATE_EXCEPTION;
    }

    /**
     * Does nothing until shouldSuspend and wifi are both true; isBlocked then chooses upload or
     * waiting.
     */
    private void tryResume() {
        if(!isConditionsMet()) {
            return;
        }

        // isBlocked is also true when auto backup is allowed, so auto backup reaches upload
        // without any start.
        if(owner.isBlocked()) {
            startRestoreUpload();
        } else {
            owner.enqueueState(new WaitOperationState(owner));
        }
    }

    private boolean isConditionsMet() {
        return owner.getPluginContext().shouldSuspend() && owner.getPluginContext().isWifiAvailable();
    }

    /**
     * Uses RestoreTaskModifier, unlike the LoadTaskModifier of a fresh upload from CollectState.
     */
    private void startRestoreUpload() {
        AlbumBackupPluginContext pluginContext = owner.getPluginContext();
        List<String> folderSelected = pluginContext.config.getCollectedAlbums();
        DefaultTaskLoader loader = new DefaultTaskLoader(pluginContext,
                new UploadingSelection(pluginContext, folderSelected),
                new RestoreTaskModifier());
        owner.enqueueState(new UploadState(owner, loader));
    }

}
