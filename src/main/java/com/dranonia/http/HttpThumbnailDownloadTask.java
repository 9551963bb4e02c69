/*
 * Performs one thumbnail download through the handler's downloadThumbnail call and reports its
 * outcome to the owning HttpThumbnailDownload, with no retry on failure. dispatchNext sets the
 * owner before doDownload, and the owner is cleared when the result is reported.
 */
package com.dranonia.http;

import com.dataline.util.HttpUtil;
import com.dranonia.mpfile.MpFileHttpDownloadListener;
import com.tencent.qphone.base.util.QLog;

public class HttpThumbnailDownloadTask
{
  public static final String sTagName = "[MPFile]HttpThumbnailDownloadTask";
  public HttpThumbnailDownload owner;
  long taskId;
  /**
   * Set by dispatchNext when the task takes a slot and cleared by onTaskFinished.
   */
  boolean running;
  String thumbnailUrl;
  String thumbnailPath;
  String pathKey;
  boolean isSuccess = false;
  
  public void doDownload()
  {
    // When HttpUtil reports a proxy, the download request is issued a second time.
    int extraAttempts = HttpUtil.getProxy() != null ? 1 : 0;
    QLog.d("[MPFile]HttpThumbnailDownloadTask", 1, "doDownload sThumbnailUrl:" + this.thumbnailUrl + ",uTaskID:" + this.taskId + ",sThumbnailPath:" + this.thumbnailPath);
    while (true)
    {
      this.owner.mpFileHandler.downloadThumbnail(this.taskId, this.pathKey, this.thumbnailUrl, this.thumbnailPath, new MpFileHttpDownloadListener()
      {
        @Override
        public void onStart() {}
        
        @Override
        public void onProgress(long progress, long progressMax)
        {
          QLog.d("[MPFile]HttpThumbnailDownloadTask", 1, "ondownloadProgress,uProgress:" + progress + ",uProgressMax:" + progressMax);
        }
        
        @Override
        public void onError(boolean success, int errorCode, int httpStatus, int userCode)
        {
          // Called for both outcomes; isSuccess keeps the result for a later cancel.
          if (success) {
            HttpThumbnailDownloadTask.this.isSuccess = true;
          } else {
            HttpThumbnailDownloadTask.this.isSuccess = false;
          }
          QLog.d("[MPFile]HttpThumbnailDownloadTask", 1, ",bSuccess:" + success + ",dwErrorCode" + errorCode + ",nStatusCode" + httpStatus + ",sUserCode" + userCode);
          // owner is null once a result has been reported, so a repeated callback is logged and
          // dropped.
          if (HttpThumbnailDownloadTask.this.owner != null) {
            HttpThumbnailDownloadTask.this.onDownloadFinished(success);
          } else {
            QLog.d("[MPFile]HttpThumbnailDownloadTask", 1, "par is null!");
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
   * Both branches detach the owner before reporting, so a failure is final here and later
   * callbacks hit the null check in onError.
   */
  public void onDownloadFinished(boolean success)
  {
    if (success)
    {
      HttpThumbnailDownload owner = this.owner;
      this.owner = null;
      owner.onTaskFinished(this, success);
      return;
    }
    HttpThumbnailDownload owner = this.owner;
    this.owner = null;
    owner.onTaskFinished(this, success);
  }
  
  public void cancel(long taskId)
  {
    if (this.owner == null) {
      return;
    }
    this.owner.mpFileHandler.cancelDownload(taskId);
    // owner stays set here, and isSuccess passes the result of any earlier callback, false for a
    // download with no result yet.
    this.owner.onTaskFinished(this, this.isSuccess);
  }
}
