/*
 * Runs one HttpTar's download through the handler's downloadFile call and turns the handler's
 * callbacks into progress updates, retries and a final report to the owning HttpDownload.
 * dispatchNext sets owner and tar, calls resetRetries and then doDownload. Each failed attempt
 * decrements remainingRetries and calls doDownload again. Success, or the last failure, detaches
 * the task and calls owner.onTaskFinished.
 */
package com.dranonia.http;

import com.dataline.util.HttpUtil;
import com.dranonia.mpfile.MpFileHttpDownloadListener;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;

public class HttpDownloadTask
{
  public static final String sTagName = "[MPFile]HttpDownloadTask";
  public HttpDownload owner;
  public HttpDownload.HttpTar tar;
  /**
   * Timing and byte counters for the current attempt, reset by doDownload; startNotifyCount is not
   * reset, so a retry does not repeat the start callback.
   */
  private long startTimeSec = 0L;
  private long lastProgressTick = 0L;
  private long sessionBytes = 0L;
  private long startNotifyCount = 0L;
  boolean isSuccess = false;
  int remainingRetries;
  
  /**
   * Always returns false. With started true, it only sends the start callback (once per task) and
   * marks the tar started. Otherwise it sends progress when the 500 ms tick has changed or the
   * download is complete, and logs speed in KB/s at color log level.
   */
  private boolean reportProgress(HttpDownload.HttpTar tar, boolean started, long progress)
  {
    if (started)
    {
      if (this.startNotifyCount == 0L)
      {
        this.owner.notifyStarted(tar);
        this.startNotifyCount += 1L;
      }
      tar.started = true;
      return false;
    }
    // Example: at 1,000,250 ms and at 1,000,400 ms the tick is 2000, so the second update is
    // dropped unless downloadedSize has reached totalSize.
    long tick = System.currentTimeMillis() / 500L;
    // Progress is reported at most once per 500 ms tick, plus once on completion.
    if ((tick != this.lastProgressTick) || (tar.downloadedSize == tar.totalSize))
    {
      this.lastProgressTick = tick;
      long nowSec = System.currentTimeMillis() / 1000L;
      if (nowSec != this.startTimeSec)
      {
        // sessionBytes holds the bytes downloaded so far, so 2,048,000 bytes over 4 s gives
        // 2,048,000 / 4 / 1024 = 500 KB/s; the check above keeps the divisor from being zero.
        float speedKbps = (float)this.sessionBytes / (float)(nowSec - this.startTimeSec) / 1024.0F;
        if (QLog.isColorLevel()) {
          QLog.d("[MPFile]HttpDownloadTask", 2, "downloader: onProgress[RT], filename = " + tar.filePath + " Speed = " + speedKbps + "KB/s");
        }
      }
      this.owner.notifyProgress(tar);
    }
    return false;
  }
  
  /**
   * Asks the handler to cancel, then finishes the tar with errorCode 11. If the tar has already
   * finished, the call is ignored.
   */
  public void cancel(long taskId)
  {
    HttpDownload owner = this.owner;
    HttpDownload.HttpTar tar = this.tar;
    if (owner == null || tar == null) {
      return;
    }
    owner.mpFileHandler.cancelDownload(taskId);
    tar.errorCode = 11;
    owner.onTaskFinished(tar, this.isSuccess);
  }
  
  public void doDownload()
  {
    // When HttpUtil reports a proxy, the download request is issued a second time.
    int extraAttempts = HttpUtil.getProxy() != null ? 1 : 0;
    this.isSuccess = false;
    NetworkUtil.getNetworkType(BaseApplication.getContext());
    this.startTimeSec = (System.currentTimeMillis() / 1000L);
    this.lastProgressTick = (System.currentTimeMillis() / 500L);
    this.sessionBytes = 0L;
    // Cleared so that the start of this attempt marks the tar started again.
    if (this.tar.started) {
      this.tar.started = false;
    }
    // If the target file cannot be created, errorCode 3 is set and no request is made; this method
    // itself reports nothing to the owner.
    File file = new File(this.tar.filePath);
    if (!file.exists())
    {
      try
      {
        file.createNewFile();
      }
      catch (IOException e)
      {
        this.tar.errorCode = 3;
        return;
      }
    }
    // downloadedSize begins at the bytes already in the file, and a late joiner's onStarted
    // reports that count until the handler sends progress.
    this.tar.downloadedSize = file.length();
    QLog.d("[MPFile]HttpDownloadTask", 1, "doDownload tar.sUrl:" + this.tar.sUrl + ",tar.uTaskID:" + this.tar.taskId + ",tar.iFileSize:" + this.tar.totalSize);
    while (true)
    {
      this.owner.mpFileHandler.downloadFile(this.tar.taskId, this.tar.pathKey, this.tar.sUrl, this.tar.filePath, new MpFileHttpDownloadListener()
      {
        @Override
        public void onStart()
        {
          HttpDownloadTask.this.reportProgress(HttpDownloadTask.this.tar, true, 0L);
        }
        
        @Override
        public void onProgress(long progress, long progressMax)
        {
          if (HttpDownloadTask.this.tar != null)
          {
            // progress is a running total, so downloadedSize, progressBytes and sessionBytes all
            // take the same value.
            HttpDownloadTask.this.tar.downloadedSize = progress;
            HttpDownloadTask.this.tar.progressBytes = HttpDownloadTask.this.tar.downloadedSize;
            HttpDownloadTask.this.sessionBytes = HttpDownloadTask.this.tar.downloadedSize;
            HttpDownloadTask.this.reportProgress(HttpDownloadTask.this.tar, false, HttpDownloadTask.this.tar.downloadedSize);
          }
        }
        
        @Override
        public void onError(boolean success, int errorCode, int httpStatus, int userCode)
        {
          if (HttpDownloadTask.this.tar != null)
          {
            // Called for both outcomes. On success, the sizes are set to totalSize so
            // reportProgress sees a complete download and notifies whatever the tick.
            if (success)
            {
              HttpDownloadTask.this.isSuccess = true;
              HttpDownloadTask.this.tar.downloadedSize = HttpDownloadTask.this.tar.totalSize;
              HttpDownloadTask.this.tar.progressBytes = HttpDownloadTask.this.tar.totalSize;
              HttpDownloadTask.this.reportProgress(HttpDownloadTask.this.tar, false, 0L);
              long nowSec = System.currentTimeMillis() / 1000L;
              long endSec = nowSec;
              // A download that ends in the same second it began is timed as one second, so the
              // speed division never divides by zero.
              if (nowSec == HttpDownloadTask.this.startTimeSec) {
                endSec = HttpDownloadTask.this.startTimeSec + 1L;
              }
              float speedKbps = (float)HttpDownloadTask.this.sessionBytes / (float)(endSec - HttpDownloadTask.this.startTimeSec) / 1024.0F;
              QLog.d("[MPFile]HttpDownloadTask", 1, "downloader: download done. session =" + HttpDownloadTask.this.tar.taskId + ",length=" + HttpDownloadTask.this.tar.totalSize + ",speed=" + speedKbps + "KB/S");
            }
            else
            {
              HttpDownloadTask.this.isSuccess = false;
              // These codes stay on the tar across retries and are what onTaskFinished passes to
              // listeners.
              HttpDownloadTask.this.tar.errorCode = errorCode;
              HttpDownloadTask.this.tar.httpStatus = httpStatus;
              HttpDownloadTask.this.tar.nUserCode = userCode;
            }
            HttpDownloadTask.this.onDownloadFinished(success);
          }
        }
        
        @Override
        public void onProcReply(String message) {}
      });
      if (extraAttempts == 0) {
        return;
      }
      extraAttempts = 0;
    }
  }
  
  /**
   * tar and owner are cleared before onTaskFinished, so later onProgress or onError callbacks find
   * tar null and are ignored. Example: retryCount 3 sets remainingRetries to 3. Failures leave 2
   * and then 1, each retried; the third failure leaves 0 and reports failure.
   */
  public void onDownloadFinished(boolean success)
  {
    if (success)
    {
      HttpDownload owner = this.owner;
      HttpDownload.HttpTar tar = this.tar;
      this.tar = null;
      this.owner = null;
      owner.onTaskFinished(tar, success);
      return;
    }
    this.remainingRetries -= 1;
    if (this.remainingRetries > 0)
    {
      // The retry runs inside the handler's failure callback.
      doDownload();
      return;
    }
    HttpDownload owner = this.owner;
    HttpDownload.HttpTar tar = this.tar;
    this.tar = null;
    this.owner = null;
    owner.onTaskFinished(tar, success);
  }
  
  /**
   * Must run after owner is set, since it copies owner.retryCount.
   */
  public void resetRetries()
  {
    this.remainingRetries = this.owner.retryCount;
  }
}
