/*
 * First state entered by the owner; it prepares the task list and chooses the next state. enter
 * checks login and, for a logged-in account, posts task-database setup to the background looper
 * and sets a CollectState as next, which AbsState.enterNext then queues. Every other callback here
 * is empty, so settings, conditions, battery, pause, resume and reset events are dropped; only
 * start and cancel still toggle the blocked flag through AbsState.
 */
package com.tencent.weiyun.albumbackup.process.state;

import android.os.Handler;

import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.db.TaskListWriter;
import com.tencent.weiyun.albumbackup.process.AlbumBackupStateOwner;

import java.util.List;

/**
 * 初始状态
 */
public class InitState extends AbsState {

    public InitState(AlbumBackupStateOwner owner) {
        super(owner);
    }

    @Override
    public void enter() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: enter InitState");
        }
        
        // A uin of 0 means not logged in; it waits without building the database.
        if(owner.getUin() == 0) {
            if(QLog.isColorLevel()) {
                QLog.i(State.TAG, 2, "AlbumBackup: didn't login, so wait operation.");
            }
            // No database work is posted in this branch; the next state is waiting.
            setNextState(new WaitOperationState(owner));
        } else {
            // Database setup goes to the background looper; CollectState is queued without waiting
            // for it to finish.
            Handler handler = new Handler(owner.getPluginContext().backgroundLooper);
            // The runnable reads the album list when it runs on the background thread, not when
            // enter() was called.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    /*Init阶段构建数据库文件*/
                    List<String> folderSelected = owner.getPluginContext().config.getCollectedAlbums();
                    TaskListWriter writer = new TaskListWriter(owner.getPluginContext(), folderSelected);
                    // Runs on every logged-in entry; CollectState.onCollectFinished repeats the
                    // last two calls when it rewrites the list.
                    writer.resetTaskStatus();
                    writer.deleteDeletedTasks();
                    writer.markUploading();
                }
            });

            // Queued by enterNext after enter() returns, not straight away.
            setNextState(new CollectState(owner, 0));
        }
    }

    @Override
    public void exit() {
        if(QLog.isColorLevel()) {
            QLog.i(State.TAG, 2, "AlbumBackup: exit InitState");
        }
    }

    @Override
    public void onSettingChanged(String settingKey) {
        //在这个阶段不能处理任何任务
    }

    @Override
    public void onConfigChanged() {

    }

    @Override
    public void onConditionChanged(boolean isWifiAvailable, boolean isSuspended) {
        //不做处理
    }

    @Override
    public void onBatteryLevel(int rate) {
        //不做处理
    }

    /**
     * A reset received during init is dropped, since the scan that follows rereads the albums
     * anyway.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onPause() {
        //无影响
    }

    @Override
    public void onResume() {
        //无影响
    }

    @Override
    public int getId() {
        return STATE_INIT;
    }

}
