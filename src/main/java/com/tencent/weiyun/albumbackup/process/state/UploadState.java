/*
 * Runs the upload phase of album backup as one state of the owner's state machine. On entering, it
 * registers for job events and asks the task loader for tasks, buffering each loaded record and
 * sorting ids into succeeded, failed and current. When loading finishes, the buffered records go
 * to the job manager in one pass, or the machine moves straight to a wait or finish state. Job
 * status and progress callbacks save results through TaskWriter, update the shared id sets and
 * counters, tell the progress listener when another image becomes current, and post finish or
 * error handling to the owner's handler. Setting, condition, battery and album changes enqueue
 * exception or collect states rather than acting directly.
 */
package com.tencent.weiyun.albumbackup.process.state;

import com.tencent.mobileqq.util.Utils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.LoadTask;
import com.tencent.weiyun.albumbackup.db.Task;
import com.tencent.weiyun.albumbackup.db.TaskReader;
import com.tencent.weiyun.albumbackup.db.TaskWriter;
import com.tencent.weiyun.albumbackup.process.AlbumBackupStateOwner;
import com.tencent.weiyun.albumbackup.process.BackupProgressListener;
import com.tencent.weiyun.albumbackup.taskloader.DefaultTaskLoader;
import com.tencent.weiyun.albumbackup.taskloader.OnTaskLoadListener;
import com.tencent.weiyun.albumbackup.upload.AlbumBackupJobManager;
import com.tencent.weiyun.albumbackup.upload.schedule.JobQueue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 上传
 */
public class UploadState extends AbsState
    implements OnTaskLoadListener, JobQueue.JobStateListener {

  private static final String TAG = "UploadState";
  /**
   * Every id delivered by the loader, in load order; onCancel passes its size minus the success
   * count as the second count to FinishState.
   */
  private final List<Long> loadedIds = Collections.synchronizedList(new ArrayList<Long>());
  /**
   *  存放上传成功的任务id
   */
  private final Set<Long> successIds = Collections.synchronizedSet(new HashSet<Long>());
  /**
   * 存放上传失败的任务id
   */
  private final Set<Long> failedIds = Collections.synchronizedSet(new HashSet<Long>());
  /**
   * 记录当前正在处理的任务的id
   */
  private final AtomicLong currentId = new AtomicLong(-1L);
  /**
   * 记录有多少可运行的任务
   */
  private final AtomicInteger totalCount = new AtomicInteger(0);
  /**
   * 存放上传的任务的进度  key=id value=curSize
   */
  private final Map<Long, Long> progressMap = new ConcurrentHashMap<Long, Long>();
  /**
   * 加载出的任务记录，等任务全部加载出来了，才抛给jobManager
   */
  private final List<UploadRecord> pendingRecords = Collections
      .synchronizedList(new ArrayList<UploadRecord>());

  /**
   * Feeds onTaskLoaded and onLoadFinished; started in enter and cancelled in exit.
   */
  private DefaultTaskLoader taskLoader;
  /**
   * Taken from the owner at construction; receives the buffered records in onLoadFinished and is
   * reset in exit after this state stops listening.
   */
  private AlbumBackupJobManager jobManager;
  /**
   * Optional; each use checks for null, so without it state changes still happen but no
   * image-change or load-finished callbacks are sent.
   */
  private BackupProgressListener progressListener;

  public UploadState(AlbumBackupStateOwner owner, DefaultTaskLoader taskLoader) {
    super(owner);
    this.taskLoader = taskLoader;
    this.jobManager = this.owner.getJobManager();
  }

  public void setProgressListener(BackupProgressListener listener) {
    progressListener = listener;
  }

  @Override
  public void enter() {
    if (QLog.isColorLevel()) {
      QLog.d("AlbumBackupState", 2, "AlbumBackup: enter " + TAG);
    }
    AlbumBackupPluginContext ctx = owner.getPluginContext();
    //当前要在wifi下才行
    if (!(ctx.shouldSuspend() && ctx.isWifiAvailable())) {
      // Unless shouldSuspend and isWifiAvailable both return true, the exception state is set as
      // next; the listener registration and task load below still run.
      setNextState(new ExceptionState(owner));
    }
    // Registration comes before loadTasks, so this state is already listening when onLoadFinished
    // enqueues jobs.
    jobManager.addStateListener(this);
    taskLoader.loadTasks(this);
  }

  @Override
  public void exit() {
    if (QLog.isColorLevel()) {
      QLog.d("AlbumBackupState", 2, "AlbumBackup: exit " + TAG);
    }
    taskLoader.cancel();
    jobManager.removeStateListener(this);

    // The reset runs after removeStateListener, so this state no longer listens for job events
    // while the manager is reset.
    jobManager.reset();
  }

  @Override
  public int getId() {
    return 4;
  }

  @Override
  public void onPause() {
    owner.enqueueState(new PauseState(owner));
  }

  @Override
  public void onCancel() {
    super.onCancel();
    // Everything loaded minus successes is passed as the unsuccessful count, so failed and
    // not-yet-run tasks are counted together; the last argument is 2 here, 0 on normal completion
    // and 1 from handleUploadError.
    owner.enqueueState(new FinishState(owner, successIds.size(),
            loadedIds.size() - successIds.size(), 2));
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onReset() {
  }

  @Override
  public void onSettingChanged(String key) {
    if ("auto_backup".equals(key)) {
      //相册自动备份开关，此状态下不处理
    } else if ("collect_albums".equals(key)) {
      //所备份相册的状态变化
      if (owner.getPluginContext().config.canAutoBackup()) {
        //先收集数据库，再备份
        owner.enqueueState(new CollectState(owner, 0));
      }
    } else if ("auto_pause_on_low_battery".
        equals(key)) {
      // Same test as onBatteryLevel: the exception state is enqueued when Wi-Fi is gone or
      // shouldSuspend is false.
      if (!owner.getPluginContext().isWifiAvailable() ||
          !owner.getPluginContext().shouldSuspend()) {
        owner.enqueueState(new ExceptionState(owner));
      }
    }
  }

  @Override
  public void onConditionChanged(boolean isWifi, boolean isSDCardValid) {
    if (!isSDCardValid) {
      //sdcard有问题，停所有
      owner.enqueueState(new ExceptionState(owner));
    } else {
      if (!isWifi) {
        //不是wifi再停止
        owner.enqueueState(new ExceptionState(owner));
      } else {
        // With Wi-Fi and a valid SD card the running jobs are stopped and backup starts again
        // from collecting.
        jobManager.stopAllJobs();
        owner.enqueueState(new CollectState(owner, 0));
      }
    }
  }

  /**
   * The battery level itself is not read; the report only triggers the Wi-Fi and suspend check.
   */
  public void onBatteryLevel(int rate) {
    if (!owner.getPluginContext().isWifiAvailable() || !owner.getPluginContext().shouldSuspend()) {
      owner.enqueueState(new ExceptionState(owner));
    }
  }

  public void onAlbumsChanged(int size) {
    if (owner.getPluginContext().config.canAutoBackup()) {
      owner.enqueueState(new CollectState(owner, 0));
    }
  }

  @Override
  public void onConfigChanged() {
    QLog.i(TAG, 1,
        "AlbumBackup:Some images is changed. so we reload.");
    // Unlike the other restarts, this CollectState uses the four-argument constructor with true
    // and false.
    owner.enqueueState(new CollectState(owner, 0, true, false));
  }

  /**
   * Called once per loader record: sorts status 5 into successIds and 4 into failedIds, and sets
   * currentId by compareAndSet from -1, so later status-1 records leave it unchanged. Every
   * record, whatever its status, is also copied into pendingRecords.
   */
  public void addLoadedTask(LoadTask record) {
    loadedIds.add(record.id);

    if (record.status == 5) {
      successIds.add(record.id);
    } else if (record.status == 4) {
      failedIds.add(record.id);
    } else if (record.status == 1) {
      //第一个状态为1的任务，认为当前需要处理这个任务
      currentId.compareAndSet(-1L, record.id);
    }
    UploadRecord r = new UploadRecord();
    r.id = record.id;
    r.status = record.status;
    pendingRecords.add(r);
  }

  /**
   * Job callback: saves terminal statuses 4 and 5 and the last progress seen for the id, updates
   * the id sets, announces a newly current image, then either posts a finish or, for status 4,
   * posts error handling to the owner's handler.
   */
  @Override
  public void onStateUpdate(final long id, int status, final int errCode) {
    QLog.d(TAG, 1, "AlbumBackup: upload state change, id = " +
        id + ", status = " + status + ", errCode = " + errCode);
    TaskWriter w = new TaskWriter(owner.getContext());
    if (status == 4 || status == 5) {
      w.updateStatus(id, status);
    }
    Long curSizeL = progressMap.get(id);
    if (curSizeL != null) {
      long curSize = curSizeL.longValue();
      w.updateCurSize(id, curSize);
    }

    // Read before the sets are updated below, so a repeated terminal report for an id already in
    // either set does not announce it as the new current image.
    boolean isHandled = successIds.contains(id);
    isHandled |= failedIds.contains(id);

    if (status == 5) {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "AlbumBackup: upload success, id = " + id);
      }
      successIds.add(id);
    } else if (status == 4) {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "AlbumBackup: upload failed, id = " + id);
      }
      failedIds.add(id);
    }

    if (status != 1 && currentId.get() != id && !isHandled) {
      //发现有别的图片在处理，通知换图片了
      currentId.set(id);
      if (progressListener != null) {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "AlbumBackup: notify image change : " + id);
        }
        progressListener.onSegmentDone(
            id,
            successIds.size(),
            failedIds.size(), totalCount.get());
      }
    }

    // Example: totalCount 3 with two successes; a status-4 report for the third id gives 2 + 1 =
    // 3, so FinishState(2, 1, 0) is posted instead of handleUploadError.
    if (successIds.size() + failedIds.size() == totalCount.get()) {
      //均为处理过，就完成了
      owner.getHandler().post(new Runnable() {
        @Override
        public void run() {
          owner.enqueueState(new FinishState(owner, successIds.size(),
              failedIds.size(), 0));
        }
      });
    } else {
      //没完成，处理错误
      if (status == 4) {
        // Error handling runs on the owner's handler, matching the main-thread note on
        // handleUploadError.
        owner.getHandler().post(new Runnable() {
          @Override
          public void run() {
            handleUploadError(errCode, id);
          }
        });
      }
    }

  }

  @Override
  public void onProgress(long id, long curSize, long totalSize) {
    if (QLog.isDevelopLevel()) {
      QLog.d(TAG, 4, "AlbumBackup: progress--> " + "cur = " + curSize
          + ", total = " + totalSize);
    }
    // Only the latest curSize per id is kept; it is written to the database on the next
    // onStateUpdate for that id.
    progressMap.put(id, curSize);
  }


  @Override
  public void onTotalCount(int count) {
    // onLoadFinished later overwrites this with validCount.
    totalCount.set(count);
  }

  @Override
  public void onTaskLoaded(LoadTask record) {
    addLoadedTask(record);
  }

  @Override
  public void onLoadFinished(int validCount) {
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2,
          "AlbumBackup: loaded task " + validCount);
    }
    totalCount.set(validCount);

    // With no valid tasks the machine waits instead of finishing.
    if (validCount <= 0) {
      owner.enqueueState(new WaitOperationState(owner));
      return;
    }

    // Example: 5 loaded, 3 succeeded and 2 failed gives 0, so the state finishes without
    // enqueueing any job.
    int unFinished = loadedIds.size() - successIds.size() - failedIds.size();
    if (unFinished <= 0) {
      //全部完成了
      owner.enqueueState(new FinishState(owner, successIds.size(),
          failedIds.size(), 0));
    } else {
      if (progressListener != null) {
        //通知回调，加载完毕
        progressListener.onProgressUpdated(currentId.get(), successIds.size(),
            failedIds.size(), validCount);
      }
      // Each buffered record is enqueued with its loaded status, including ones already in
      // successIds or failedIds; the buffer is then cleared, so a second onLoadFinished would not
      // enqueue them again.
      for (UploadRecord rec : pendingRecords) {
        jobManager.enqueueTask(rec.id, rec.status);
      }
      pendingRecords.clear();
    }
  }


  /**
   * 在主线程检查上传错误的id
   *
   * @return 是否结束了备份
   */
  private boolean handleUploadError(int errCode, final long id) {
    // Only these two codes end the backup, with FinishState code 1 and a true result; -10015
    // always deletes the task, -10006 may delete it, and both return false, as does any other
    // code.
    if (errCode == -10029 ||
        errCode == 1053) {
      owner.enqueueState(new FinishState(owner, successIds.size(),
          failedIds.size(), 1));
      return true;
    } else if (errCode == -10015) {
      new TaskWriter(owner.getContext()).deleteTask(id);
    }
    else if (errCode == -10006) {
      Task task = new TaskReader(owner.getContext()).getTaskById(id);
      // With no task record there is no file to check and nothing to delete.
      if (task == null) {
        return false;
      }
      File file = new File(task.path);

      // 文件不存在了就删除相应的任务记录
      if (!file.exists() && Utils.isSdCardMounted()) {
        new TaskWriter(owner.getContext()).deleteTask(task.id);
      }
    }

    return false;
  }

  /**
   * Holds a loaded task's id and status until loading finishes; the private constructor still lets
   * UploadState create it because the class is nested.
   */
  static class UploadRecord {

    public long id;
    public int status;

    private UploadRecord() {
    }
  }
}
