/*
 * Receives upload progress: onProgress on each update and onProgressDone when a segment completes.
 */
package com.tencent.weiyun.albumbackup.uifacade;

public interface OnProgressListener {
    void onProgress(String uploadingFilePath, int successCount, int failCount, int totalCount);

    void onProgressDone(String lastFilePath, int successCount, int failCount, int totalCount);
}
