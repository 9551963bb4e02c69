/*
 * Four callbacks for one request; the end comes through onError even when the request succeeded,
 * so callers check its first argument.
 */
package com.dranonia.mpfile;

/**
 * What one HTTP request to the PC tells its caller: start, progress, the end (onError, with
 * whether it succeeded, the request's error code, the HTTP status and the PC's own code) and, for
 * a request whose answer is text (file list, prepare download), that text.
 */
public interface MpFileHttpDownloadListener
{
  void onStart();

  void onProgress(long progress, long progressMax);

  void onError(boolean success, int errorCode, int httpStatus, int userCode);

  void onProcReply(String content);
}
