/*
 * Drops images already recorded for this uin. On construction it loads every (img_id, added_time)
 * pair from the filter table, limited to the config's collected albums when that list is
 * non-empty, and accept() rejects an item whose pair is in that set. CollectDbWriter writes a
 * filter row for each stored item, so a later scan skips those images, while an image whose
 * added_time changed passes again. The set is a snapshot, and rows written after construction are
 * not seen.
 */
package com.tencent.weiyun.albumbackup.collector;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.AlbumBackupDbHelper;
import com.tencent.weiyun.albumbackup.db.TaskListReader;

import java.util.HashSet;
import java.util.List;

public class IdTimeCollectFilter
{
  private HashSet<String> filteredKeys = new HashSet<String>();

  public IdTimeCollectFilter(AlbumBackupPluginContext pluginContext)
  {
    loadFilterSet(pluginContext, pluginContext.config.getCollectedAlbums());
  }

  public boolean accept(CollectItem item)
  {
    return !this.filteredKeys.contains(buildKey(item.id, item.addedTime));
  }

  private void loadFilterSet(AlbumBackupPluginContext pluginContext, List<String> bucketIds)
  {
    // Locks the same class object as CollectDbWriter.flush, so this read never overlaps a batch
    // write done through it.
    synchronized (AlbumBackupDbHelper.class)
    {
      SQLiteDatabase database = AlbumBackupDbHelper.getInstance(pluginContext.mContext).getReadableDatabase();
      if (database == null)
        return;
      String selection = "uin = " + pluginContext.getUin();
      String[] selectionArgs;
      if ((bucketIds != null) && (bucketIds.size() > 0))
      {
        selection = selection + " AND " + TaskListReader.bucketInClause("bucket_id", bucketIds);
        selectionArgs = TaskListReader.toStringArray(bucketIds);
      }
      else
      {
        // With no album list, every filter row of this uin is loaded.
        selectionArgs = null;
      }
      Cursor localCursor = null;
      try
      {
        localCursor = database.query("tbl_album_backup_filter_set", null, selection, selectionArgs, null, null, null);
        if (localCursor != null)
        {
          int idIndex = localCursor.getColumnIndex("img_id");
          int addedTimeIndex = localCursor.getColumnIndex("added_time");
          while (localCursor.moveToNext())
          {
            long imageId = localCursor.getLong(idIndex);
            long addedTime = localCursor.getLong(addedTimeIndex);
            // The filter table has no unique constraint, so duplicate rows may exist; the set
            // absorbs them.
            this.filteredKeys.add(buildKey(imageId, addedTime));
          }
        }
      }
      finally
      {
        if (localCursor != null)
          localCursor.close();
      }
      database.close();
    }
  }

  private String buildKey(long imageId, long addedTime)
  {
    // The numbers are joined without a separator, e.g. id 12 with time 345 gives "12345".
    return "" + imageId + addedTime;
  }
}
