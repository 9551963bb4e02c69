/*
 * Callbacks DefaultTaskLoader.loadTasks calls: total row count, each kept task, then the kept
 * count.
 */
package com.tencent.weiyun.albumbackup.taskloader;

import com.tencent.weiyun.albumbackup.db.LoadTask;

public abstract interface OnTaskLoadListener
{
  public abstract void onLoadFinished(int validCount);

  public abstract void onTaskLoaded(LoadTask task);

  public abstract void onTotalCount(int count);
}
