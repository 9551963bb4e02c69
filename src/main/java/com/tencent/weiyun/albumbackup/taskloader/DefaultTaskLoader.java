/*
 * Reads backup tasks from the tbl_album_backup table in _id order, filtered by a Selection, and
 * streams them to an OnTaskLoadListener. Each row becomes a LoadTask; the TaskModifier decides
 * whether to keep it and resets its status before delivery. By default the selection is an
 * AllUinSelection over the given bucket ids and the modifier a RestoreTaskModifier.
 */
package com.tencent.weiyun.albumbackup.taskloader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.AlbumBackupDbHelper;
import com.tencent.weiyun.albumbackup.db.LoadTask;
import com.tencent.weiyun.albumbackup.taskloader.modifier.RestoreTaskModifier;
import com.tencent.weiyun.albumbackup.taskloader.modifier.TaskModifier;
import com.tencent.weiyun.albumbackup.taskloader.selection.AllUinSelection;
import com.tencent.weiyun.albumbackup.taskloader.selection.Selection;

import java.util.List;

public class DefaultTaskLoader
{
  private AlbumBackupDbHelper dbHelper;
  private TaskModifier modifier;
  private Selection selection;

  public DefaultTaskLoader(AlbumBackupPluginContext paramAlbumBackupPluginContext, List<String> bucketIds)
  {
    this(paramAlbumBackupPluginContext, new AllUinSelection(paramAlbumBackupPluginContext, bucketIds), new RestoreTaskModifier());
  }

  /**
   * A null modifier is replaced by RestoreTaskModifier so loadTasks can call it without a check.
   */
  public DefaultTaskLoader(AlbumBackupPluginContext paramAlbumBackupPluginContext, Selection paramSelection, TaskModifier paramTaskModifier)
  {
    this.selection = paramSelection;
    this.dbHelper = AlbumBackupDbHelper.getInstance(paramAlbumBackupPluginContext.mContext);
    this.modifier = paramTaskModifier;
    if (this.modifier == null)
      this.modifier = new RestoreTaskModifier();
  }

  public void cancel()
  {
  }

  /**
   * Calls the listener in a fixed order: onTotalCount with the row count, onTaskLoaded for each
   * row passing checkFile, then onLoadFinished with the passed count, which is also returned; 5
   * rows of which 2 fail checkFile give onTotalCount(5), three tasks, onLoadFinished(3) and a
   * return of 3.
   */
  public int loadTasks(OnTaskLoadListener listener)
  {
    boolean valid = this.selection.isValid();
    int i = 0;
    // An invalid selection, like a missing database below, still reports zero totals so the
    // listener learns loading is over.
    if (!valid)
    {
      if (listener != null)
      {
        listener.onTotalCount(0);
        listener.onLoadFinished(0);
      }
      return 0;
    }
    // Holds the lock on the AlbumBackupDbHelper class for the whole query, so other code locking
    // the same class waits until the database is closed.
    synchronized (AlbumBackupDbHelper.class)
    {
      SQLiteDatabase localSQLiteDatabase = this.dbHelper.getReadableDatabase();
      if (localSQLiteDatabase == null)
      {
        if (listener != null)
        {
          listener.onTotalCount(0);
          listener.onLoadFinished(0);
        }
        return 0;
      }
      String str = this.selection.buildWhere();
      String[] arrayOfString = this.selection.getArgs();
      Cursor localCursor = null;
      try
      {
        localCursor = localSQLiteDatabase.query("tbl_album_backup", null, str, arrayOfString, null, null, "_id ASC");
        // If the query returns no cursor, no listener method is called and 0 is returned.
        if (localCursor != null)
        {
          if (listener != null)
            listener.onTotalCount(localCursor.getCount());
          int idIndex = localCursor.getColumnIndex("_id");
          int pathIndex = localCursor.getColumnIndex("path");
          int statusIndex = localCursor.getColumnIndex("status");
          while (localCursor.moveToNext())
          {
            LoadTask localLoadTask = new LoadTask();
            localLoadTask.id = localCursor.getLong(idIndex);
            localLoadTask.path = localCursor.getString(pathIndex);
            localLoadTask.status = localCursor.getInt(statusIndex);
            // Rows rejected by the modifier count toward the total but are neither delivered nor
            // counted in the result.
            if (!this.modifier.checkFile(localLoadTask))
              continue;
            ++i;
            // Status is reset only after the file check passes, so listeners receive the adjusted
            // status.
            this.modifier.resetStatus(localLoadTask);
            if (listener != null)
              listener.onTaskLoaded(localLoadTask);
          }
          if (listener != null)
            listener.onLoadFinished(i);
        }
      }
      finally
      {
        if (localCursor != null)
          localCursor.close();
      }
      // Closed after the cursor, since the cursor reads from it.
      localSQLiteDatabase.close();
      return i;
    }
  }

  public void setModifier(TaskModifier paramTaskModifier)
  {
    this.modifier = paramTaskModifier;
  }
}
