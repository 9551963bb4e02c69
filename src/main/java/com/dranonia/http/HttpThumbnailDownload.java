/*
 * Queues thumbnail downloads keyed by path key, runs at most four at once, and reports finished
 * thumbnails to a single listener. addTask stores a new HttpThumbnailDownloadTask and calls
 * dispatchNext, which attaches this object as owner and starts the first idle task. The task calls
 * onTaskFinished, which removes it, updates the counters and may notify the listener before
 * dispatching the next. The tasks map is both the queue and the lock guarding it and activeCount.
 */
package com.dranonia.http;

import com.dranonia.app.DataLineHandler_MpFile;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpThumbnailDownload
{
  private static final int MAX_CONCURRENT_TASKS = 4;
  public static final String sTagName = "[MPFile]HttpThumbnailDownload";
  public DataLineHandler_MpFile mpFileHandler;
  public int activeCount = 0;
  /**
   * successCount rises for every finished task, successful or not; batchCount rises for each
   * started task. onTaskFinished uses both to decide how many times to notify the listener.
   */
  public int successCount = 0;
  public int batchCount = 0;
  public Map<String, HttpThumbnailDownloadTask> tasks = new HashMap();
  private HttpThumbnailDownloadListener listener;
  
  public HttpThumbnailDownload(DataLineHandler_MpFile handler, HttpThumbnailDownloadListener listener)
  {
    this.listener = listener;
    this.mpFileHandler = handler;
  }
  
  private void dispatchNext()
  {
    synchronized (this.tasks)
    {
      // Every queued task is already running.
      if (this.activeCount == this.tasks.size()) {
        return;
      }
      // Concurrency cap of four, the same value as MAX_CONCURRENT_TASKS.
      if (this.activeCount >= 4) {
        return;
      }
      Iterator<HttpThumbnailDownloadTask> iterator = this.tasks.values().iterator();
      while (iterator.hasNext())
      {
        HttpThumbnailDownloadTask task = iterator.next();
        if (!task.running)
        {
          this.activeCount += 1;
          this.batchCount += 1;
          task.owner = this;
          task.running = true;
          task.doDownload();
          return;
        }
      }
    }
  }
  
  void onTaskFinished(HttpThumbnailDownloadTask task, boolean success)
  {
    synchronized (this.tasks)
    {
      if (this.tasks.get(task.pathKey) == null) {
        return;
      }
      this.tasks.remove(task.pathKey);
      this.activeCount -= 1;
      this.successCount += 1;
      this.batchCount -= 1;
      task.running = false;
    }
    // On success, the listener fires once, then a second time if batchCount is under 3 or both
    // counters have reached 3. Example: a lone task starts with batchCount 1. Finishing leaves
    // batchCount 0 and successCount 1, so the listener fires twice and batchCount becomes -1.
    if (success)
    {
      QLog.d("[MPFile]HttpThumbnailDownload", 1, "downloadThumb success!");
      this.listener.onThumbnailDone(success);
      if (this.batchCount < 3)
      {
        this.listener.onThumbnailDone(success);
        this.batchCount -= 1;
      }
      else if ((this.batchCount >= 3) && (this.successCount >= 3))
      {
        this.listener.onThumbnailDone(success);
        this.batchCount = 0;
        this.successCount = 0;
      }
      else
      {
        QLog.d("[MPFile]HttpThumbnailDownload", 1, "downloadThumb done,but iThumbDownSuccs count:" + this.successCount);
      }
    }
    dispatchNext();
  }
  
  /**
   * Always returns true; a path key already queued or running keeps its existing task, and the new
   * taskId, url and path are dropped.
   */
  public boolean addTask(long taskId, String pathKey, String thumbnailUrl, String thumbnailPath)
  {
    QLog.d("[MPFile]HttpThumbnailDownload", 1, "pushTask,uTaskID:" + taskId + ",sPathKey:" + pathKey + ",sThumbnailPath:" + thumbnailPath);
    synchronized (this.tasks)
    {
      HttpThumbnailDownloadTask task = (HttpThumbnailDownloadTask)this.tasks.get(pathKey);
      if (task == null)
      {
        task = new HttpThumbnailDownloadTask();
        task.taskId = taskId;
        task.thumbnailUrl = thumbnailUrl;
        task.pathKey = pathKey;
        task.thumbnailPath = thumbnailPath;
        task.running = false;
        this.tasks.put(pathKey, task);
        QLog.d("HttpDownload", 1, "HttpDownload tryStartNewTask!");
        dispatchNext();
      }
      return true;
    }
  }
  
  /**
   * Returns false for a null or unknown key. A running task is cancelled through the handler and
   * finished via onTaskFinished; a waiting task is just removed, with no listener callback.
   */
  public boolean cancelDownload(String pathKey, long taskId)
  {
    if (pathKey == null) {
      return false;
    }
    synchronized (this.tasks)
    {
      HttpThumbnailDownloadTask task = (HttpThumbnailDownloadTask)this.tasks.get(pathKey);
      if (task == null) {
        return false;
      }
      if (task.running)
      {
        QLog.d("[MPFile]HttpThumbnailDownload", 1, "cancelDownload,taskID:" + taskId + ",sPathKey:" + pathKey);
        // task.cancel calls onTaskFinished, which re-takes the tasks lock this thread already
        // holds.
        task.cancel(taskId);
      }
      else
      {
        this.tasks.remove(pathKey);
      }
      return true;
    }
  }
  
  public void cancelAll()
  {
    ArrayList<HttpThumbnailDownloadTask> idleTasks = new ArrayList<HttpThumbnailDownloadTask>();
    ArrayList<HttpThumbnailDownloadTask> runningTasks = new ArrayList<HttpThumbnailDownloadTask>();
    synchronized (this.tasks)
    {
      Iterator<HttpThumbnailDownloadTask> iterator = this.tasks.values().iterator();
      while (iterator.hasNext())
      {
        HttpThumbnailDownloadTask task = iterator.next();
        if (task.running) {
          runningTasks.add(task);
        } else {
          idleTasks.add(task);
        }
      }
      // Waiting tasks are removed first, so the dispatchNext run by each cancellation finds
      // activeCount equal to the map size and starts nothing.
      iterator = idleTasks.iterator();
      while (iterator.hasNext()) {
        this.tasks.remove(iterator.next().pathKey);
      }
      iterator = runningTasks.iterator();
      while (iterator.hasNext())
      {
        HttpThumbnailDownloadTask task = iterator.next();
        task.cancel(task.taskId);
      }
      // After this the instance cannot start downloads, since doDownload reaches the handler
      // through owner.mpFileHandler.
      this.listener = null;
      this.mpFileHandler = null;
      return;
    }
  }
  
  public abstract interface HttpThumbnailDownloadListener
  {
    public abstract void onThumbnailDone(boolean success);
  }
}
