/*
 * Each load method builds a new DefaultTaskLoader around one selection object, passes no listener,
 * and returns whatever loadTasks returns. The two static helpers build a matching SQL placeholder
 * clause and argument array, which the collector, the filter and the fingerprint queries use.
 */
package com.tencent.weiyun.albumbackup.db;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.taskloader.DefaultTaskLoader;
import com.tencent.weiyun.albumbackup.taskloader.OnTaskLoadListener;
import com.tencent.weiyun.albumbackup.taskloader.selection.AllUinSelection;
import com.tencent.weiyun.albumbackup.taskloader.selection.AllUnSuccSelection;
import com.tencent.weiyun.albumbackup.taskloader.selection.BucketUnSuccSelection;
import com.tencent.weiyun.albumbackup.taskloader.selection.CurStateSelection;
import com.tencent.weiyun.albumbackup.taskloader.selection.UploadingSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs DefaultTaskLoader over the stored tasks with the chosen selection. The bucket list is kept
 * by reference, not copied.
 */
public class TaskListReader
{
  private AlbumBackupPluginContext context;
  /**
   * Changes the caller makes to this list after construction show up in later loads.
   */
  private List<String> bucketIds;

  public TaskListReader(AlbumBackupPluginContext pluginContext, List<String> bucketIds)
  {
    this.context = pluginContext;
    this.bucketIds = bucketIds;
  }

  public int loadAllUnsuccessful()
  {
    // A fresh loader is built on every call, so no state carries over between loads.
    return new DefaultTaskLoader(this.context, new AllUnSuccSelection(this.context, this.bucketIds), null).loadTasks((OnTaskLoadListener) null);
  }

  public int loadBucketUnsuccessful(String bucketId)
  {
    // Uses only the bucketId given here and ignores the stored list.
    return new DefaultTaskLoader(this.context, new BucketUnSuccSelection(this.context, bucketId), null).loadTasks((OnTaskLoadListener) null);
  }

  public int loadCurStateFive()
  {
    // The 5 is handed to CurStateSelection as it stands, and loadCurStateFour differs only in
    // passing 4.
    return new DefaultTaskLoader(this.context, new CurStateSelection(this.context, this.bucketIds, 5), null).loadTasks((OnTaskLoadListener) null);
  }

  public int loadCurStateFour()
  {
    return new DefaultTaskLoader(this.context, new CurStateSelection(this.context, this.bucketIds, 4), null).loadTasks((OnTaskLoadListener) null);
  }

  public int countTasks()
  {
    return new DefaultTaskLoader(this.context, new AllUinSelection(this.context, this.bucketIds), null).loadTasks((OnTaskLoadListener) null);
  }

  public int getBucketTaskCount(String bucketId)
  {
    // Wraps the one id in an immutable single-element list, so AllUinSelection receives the same
    // kind of argument as countTasks.
    return new DefaultTaskLoader(this.context, new AllUinSelection(this.context, Collections.singletonList(bucketId)), null).loadTasks((OnTaskLoadListener) null);
  }

  public int loadUploading()
  {
    return new DefaultTaskLoader(this.context, new UploadingSelection(this.context, this.bucketIds), null).loadTasks((OnTaskLoadListener) null);
  }

  /**
   * Builds only placeholders. For example, ("bucket_id", [a, b, c]) gives "bucket_id IN (?,?,?)",
   * and the values go in selectionArgs in list order.
   */
  public static String bucketInClause(String column, List<String> values)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(column).append(" IN (");
    // An empty list skips the loop and gives "column IN ()" with no placeholders, and a null list
    // throws NullPointerException at values.size().
    int i = 0;
    while (i < values.size())
    {
      localStringBuilder.append("?");
      // Every placeholder except the last is followed by a comma. For size 2, i=0 appends "?," and
      // i=1 appends "?".
      if (i < values.size() - 1)
        localStringBuilder.append(",");
      i += 1;
    }
    localStringBuilder.append(")");
    return localStringBuilder.toString();
  }

  /**
   * Pairs with bucketInClause: the same list gives one argument per "?", in the same order.
   */
  public static String[] toStringArray(List<String> values)
  {
    // Null stays null, so it can be passed straight on as selectionArgs meaning no arguments.
    if (values == null)
      return null;
    // The returned array is newly built, so later changes to the list do not alter it.
    List<String> copy = new ArrayList<String>(values);
    return copy.toArray(new String[copy.size()]);
  }
}
