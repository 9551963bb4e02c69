/*
 * Holds the backup after a pause until a start or a resume arrives. A start builds a
 * DefaultTaskLoader over the pending uploads with RestoreTaskModifier and queues an UploadState; a
 * resume goes back to the previous state, rebuilding an upload when that was an UploadState.
 * Settings, conditions, battery and reset events are ignored here.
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
 * 暂停状态
 */
public class PauseState extends AbsState {

    public PauseState(AlbumBackupStateOwner owner) {
        super(owner);
    }

    @Override
    public void enter() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: enter PauseState");
        }
    }

    @Override
    public void exit() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: exit PauseState");
        }
    }

    @Override
    public void onStart() {
        // The blocked flag is set, and the upload is queued without first checking the task list
        // size as CollectState.startUpload does.
        super.onStart();

        // Resuming from pause restores earlier tasks through RestoreTaskModifier.
        AlbumBackupPluginContext pluginContext = owner.getPluginContext();
        List<String> folderSelected = pluginContext.config.getCollectedAlbums();
        DefaultTaskLoader loader = new DefaultTaskLoader(pluginContext,
                new UploadingSelection(pluginContext, folderSelected),
                new RestoreTaskModifier());
        owner.enqueueState(new UploadState(owner, loader));
    }

    /**
     * A second pause only makes the owner unregister the media store monitor again before this
     * empty call.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // With no previous state, InitState is queued and the method returns, so a null
        // lastState is never enqueued.
        State lastState = owner.getPreviousState();
        if(lastState == null) {
            owner.enqueueState(new InitState(owner));
            return;
        }

        /*直接恢复到上次的状态*/
        if(lastState instanceof UploadState) {
            // A paused upload is not re-entered as the old object; onStart builds a fresh
            // UploadState and also sets the blocked flag.
            onStart();
        } else {
            // The earlier object is queued again, so its enter() runs a second time with its old
            // field values.
            owner.enqueueState(lastState);
        }

    }

    @Override
    public void onSettingChanged(String settingKey) {

    }

    @Override
    public void onConfigChanged() {

    }

    @Override
    public void onConditionChanged(boolean isWifiAvailable, boolean isSuspended) {

    }

    @Override
    public void onBatteryLevel(int rate) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public int getId() {
        return STATE_PAUSE;
    }

}
