/*
 * Idle state between backup runs, reached for example when UploadState loads no valid tasks. When
 * started, it counts unsuccessful tasks in the collected albums and either queues a CollectState
 * or marks those tasks uploading and hands UploadState a loader for them. Pause moves to
 * PauseState, and album or setting changes usually lead back to collecting. Losing Wi-Fi, losing
 * the SD card or shouldSuspend() turning false leads to ExceptionState.
 */
package com.tencent.weiyun.albumbackup.process.state;

import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.db.TaskListReader;
import com.tencent.weiyun.albumbackup.db.TaskListWriter;
import com.tencent.weiyun.albumbackup.process.AlbumBackupStateOwner;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfig;
import com.tencent.weiyun.albumbackup.taskloader.DefaultTaskLoader;
import com.tencent.weiyun.albumbackup.taskloader.modifier.LoadTaskModifier;
import com.tencent.weiyun.albumbackup.taskloader.selection.UploadingSelection;

/**
 * 等待操作状态：开始时若有未成功的任务则进入上传状态，否则进入Collect状态
 */
public class WaitOperationState extends AbsState {

  public WaitOperationState(AlbumBackupStateOwner owner) {
    super(owner);
  }

  @Override
  public void enter() {
    if (QLog.isColorLevel()) {
      QLog.i("AlbumBackupState", 2, "AlbumBackup: enter WaitOperationState");
    }
    // Entering this state always clears the owner's blocked flag.
    owner.setBlocked(false);
  }

  @Override
  public void exit() {
    if (QLog.isColorLevel()) {
      QLog.i("AlbumBackupState", 2, "AlbumBackup: exit WaitOperationState");
    }
  }

  @Override
  public int getId() {
    // State id; UploadState returns 4.
    return 3;
  }

  @Override
  public void onStart() {
    super.onStart();
    TaskListReader reader = new TaskListReader(owner.getPluginContext(),
        owner.getPluginContext().config.getCollectedAlbums());
    // Counts unsuccessful tasks in the collected albums; zero or less sends the owner back to
    // collecting.
    int unSuccessCount = reader.loadAllUnsuccessful();

    if (unSuccessCount <= 0) {
      //没有备份项，重新收集
      owner.enqueueState(new CollectState(owner, 0));
      return;
    }

    //标记为可以重新上传
    new TaskListWriter(owner.getPluginContext(),
        owner.getPluginContext().config.getCollectedAlbums()).markUploading();
    // The media store monitor is registered only on the path that goes on to upload, after the
    // tasks are marked uploading.
    owner.getMediaStoreMonitor().register();

    AlbumBackupConfig config = owner.getPluginContext().config;
    // The loader only selects and shapes tasks here; loading starts when UploadState.enter calls
    // loadTasks with itself as listener.
    DefaultTaskLoader taskLoader = new DefaultTaskLoader(owner.getPluginContext(),
        new UploadingSelection(owner.getPluginContext(),
            config.getCollectedAlbums()), new LoadTaskModifier());
    // UploadState checks Wi-Fi and shouldSuspend() on entry and sets ExceptionState as its next
    // state if either fails.
    owner.enqueueState(new UploadState(owner, taskLoader));
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onPause() {
    owner.enqueueState(new PauseState(owner));
  }

  @Override
  public void onSettingChanged(String key) {
    if ("auto_backup".equals(key)) {
      //相册自动备份开关
      if (owner.getPluginContext().config.canAutoBackup()) {
        //开启，重新收集
        owner.enqueueState(new CollectState(owner, 0));
      }
    } else if ("collect_albums".equals(key)) {
      // A change of collected albums is handled the same way as a reset, so it always ends in a
      // CollectState.
      onReset();
    } else if ("auto_pause_on_low_battery".
        equals(key)) {
      // Only shouldSuspend() is checked here. Wi-Fi loss arrives through onConditionChanged.
      if (!owner.getPluginContext().shouldSuspend()) {
        owner.enqueueState(new ExceptionState(owner));
      }
    }
  }

  @Override
  public void onReset() {
    if (owner.getPluginContext().config.canAutoBackup()) {
      //开启，重新收集
      owner.enqueueState(new CollectState(owner, 0));
    } else {
      // Even with auto backup off, a change leads to collecting, using the three-argument
      // CollectState.
      owner.enqueueState(new CollectState(owner, 0, true));
    }
  }

  @Override
  public void onConditionChanged(boolean isWifi, boolean isSDCardValid) {
    // Losing either Wi-Fi or the SD card leaves this state.
    if (!isWifi || !isSDCardValid) {
      owner.enqueueState(new ExceptionState(owner));
    }
  }

  /**
   * Battery level is ignored while waiting, unlike in UploadState.
   */
  public void onBatteryLevel(int rate) {
  }

  /**
   * The album count is unused; only the auto backup setting decides whether to collect again.
   */
  public void onAlbumsChanged(int size) {
    if (owner.getPluginContext().config.canAutoBackup()) {
      //重新收集
      owner.enqueueState(new CollectState(owner, 0));
    }
  }

  /**
   * Config changes are ignored here; UploadState reacts to them by collecting again.
   */
  @Override
  public void onConfigChanged() {
  }
}
