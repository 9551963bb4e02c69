/*
 * Buffers collected items in memory and writes them in one transaction on flush(). For each item
 * it adds a task row to tbl_album_backup and a filter row to tbl_album_backup_filter_set, so later
 * scans skip the image. The list is an unsynchronized ArrayList, so add, clear and flush must run
 * on one thread, as DefaultPicCollector does through its handler. The task row's take_time comes
 * from the file's EXIF DateTime, not from the media store value.
 */
package com.tencent.weiyun.albumbackup.db;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.ExifInterface;

import com.tencent.image.JpegExifReader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.collector.CollectItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectDbWriter
{
  private static final String TAG = "CollectDbWriter";
  private final List<CollectItem> pendingItems;
  private final SimpleDateFormat dateFormat;
  private final AlbumBackupPluginContext context;

  public CollectDbWriter(AlbumBackupPluginContext pluginContext)
  {
    this.context = pluginContext;
    // Matches the EXIF DateTime layout and parses in the default time zone; one instance is reused
    // for every item, which the single-thread use allows.
    this.dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    this.pendingItems = new ArrayList<CollectItem>();
  }

  public void clear()
  {
    this.pendingItems.clear();
  }

  public void add(CollectItem item)
  {
    this.pendingItems.add(item);
  }

  public void flush()
  {
    // An empty buffer returns before the database is opened, so a run with nothing collected
    // touches no storage.
    if (this.pendingItems.isEmpty())
      return;
    // Same lock as IdTimeCollectFilter's read, which keeps writes and filter loads apart.
    synchronized (AlbumBackupDbHelper.class)
    {
      SQLiteDatabase database = AlbumBackupDbHelper.getInstance(this.context.mContext).getWritableDatabase();
      database.beginTransaction();
      try
      {
        for (CollectItem localCollectItem : this.pendingItems)
        {
          insertTask(localCollectItem, database);
          insertFilter(localCollectItem, database);
        }
        // The buffer is cleared only on success; after a SQLException the items stay buffered
        // until the next run's clear().
        this.pendingItems.clear();
        database.setTransactionSuccessful();
      }
      catch (SQLException localSQLException)
      {
        // Nothing of the batch is stored, filter rows included, so the next scan collects these
        // images again.
        QLog.w("CollectDbWriter", 1, "AlbumBackup:collected items not stored", localSQLException);
      }
      finally
      {
        database.endTransaction();
      }
      // The database is closed after each flush; the helper opens it again on the next
      // getWritableDatabase call.
      database.close();
    }
  }

  private long insertTask(CollectItem item, SQLiteDatabase db)
  {
    if (db == null)
      return -1L;
    ContentValues values = new ContentValues();
    values.put("uin", Long.valueOf(this.context.getUin()));
    // New rows start with nothing uploaded: uploading_flag, cur_size and second_upload are 0, and
    // status is set to 1 below.
    values.put("uploading_flag", Integer.valueOf(0));
    values.put("pic_size", Long.valueOf(item.size));
    values.put("cur_size", Integer.valueOf(0));
    values.put("md5", item.md5);
    values.put("sha", item.sha);
    values.put("bucket_id", item.bucketId);
    values.put("img_id", Long.valueOf(item.id));
    values.put("second_upload", Integer.valueOf(0));
    values.put("modify_time", Long.valueOf(item.modifyTime));
    // take_time stays 0 when JpegExifReader flags the file, when there is no DateTime tag, or when
    // reading or parsing throws; item.takeTime is not used.
    long takeTime = 0L;
    try
    {
      if (JpegExifReader.isErrorJpeg(item.path))
      {
        if (QLog.isColorLevel())
          QLog.w("CollectDbWriter", 2, "This is a error jpg, file[" + item.path + "]");
      }
      else
      {
        String dateTime = new ExifInterface(item.path).getAttribute("DateTime");
        if (dateTime != null)
        {
          // Unparseable text throws ParseException, which the Throwable catch logs, leaving
          // takeTime at 0.
          Date date = this.dateFormat.parse(dateTime);
          if (date != null)
            takeTime = date.getTime();
        }
      }
    }
    catch (Throwable localThrowable)
    {
      QLog.e("CollectDbWriter", 1, "This is a error jpg, file[" + item.path + "]", localThrowable);
    }
    values.put("take_time", Long.valueOf(takeTime));
    values.put("path", item.path);
    values.put("status", Integer.valueOf(1));
    values.put("latitude", Double.valueOf(item.latitude));
    values.put("longitude", Double.valueOf(item.longitude));
    // insertOrThrow raises SQLException on failure, so flush rolls back the whole batch instead of
    // keeping partial rows.
    return db.insertOrThrow("tbl_album_backup", null, values);
  }

  private void insertFilter(CollectItem item, SQLiteDatabase db)
  {
    if (db == null)
      return;
    ContentValues localContentValues = new ContentValues(4);
    localContentValues.put("uin", Long.valueOf(this.context.getUin()));
    // added_time together with img_id is the pair IdTimeCollectFilter loads to skip this image on
    // later scans.
    localContentValues.put("added_time", Long.valueOf(item.addedTime));
    localContentValues.put("bucket_id", item.bucketId);
    localContentValues.put("img_id", Long.valueOf(item.id));
    db.insertOrThrow("tbl_album_backup_filter_set", null, localContentValues);
  }
}
