package com.dranonia.mpfile;

/**
 * What one HTTP download from the PC tells its caller: start, progress, end (with the download's
 * error code, the HTTP status and the PC's own code) and messages.
 */
public interface MpFileHttpDownloadListener
{
  void onDownloadStart();

  void onDownloadProgress(long progress, long progressMax);

  void onDownloadComplete(boolean success, int errorCode, int httpStatus, int userCode);

  void onDownloadMessage(String message);
}
