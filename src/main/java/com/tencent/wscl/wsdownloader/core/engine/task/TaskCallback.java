/*
 * runTask calls onTaskProgress after each written buffer, then exactly one of finished, failed or
 * stopped, unless the task was cancelled before it started.
 */
package com.tencent.wscl.wsdownloader.core.engine.task;

import com.tencent.wscl.wsdownloader.core.engine.model.DownloadTask;

/**
 * 下载任务的进度与结果回调
 */
public interface TaskCallback {

    void onTaskProgress(DownloadTask task);

    void onTaskFinished(DownloadTask task);

    void onTaskFailed(DownloadTask task);

    void onTaskStopped(DownloadTask task);
}
