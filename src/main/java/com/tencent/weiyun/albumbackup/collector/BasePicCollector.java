package com.tencent.weiyun.albumbackup.collector;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.TaskListReader;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfigStore;
import com.tencent.weiyun.albumbackup.store.AlbumBackupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Queries MediaStore images in the given buckets and drops those IdTimeCollectFilter already
 * knows. Each remaining item goes to onItem. Every return path calls onFinish once, with a count
 * and one of the codes below.
 */
public abstract class BasePicCollector
{
  private static final String TAG = "BasePicCollector";
  /**
   * These are the codes passed as onFinish's second argument. The call sites use the bare numbers.
   */
  public static final int RESULT_OK = 0;
  public static final int RESULT_CANCELED = 1;
  public static final int STATUS_NO_DATA = 2;
  public static final int STATUS_NO_BUCKET_IDS = 3;
  public static final int STATUS_STORAGE_UNAVAILABLE = 4;
  public static final int RESULT_FAILED = 5;
  private final AlbumBackupPluginContext context;
  private final List<String> bucketIds;
  private final AtomicBoolean cancelled = new AtomicBoolean(false);

  public BasePicCollector(AlbumBackupPluginContext pluginContext, List<String> bucketIds)
  {
    this.context = pluginContext;
    // Copied so that later changes to the caller's list do not affect a run.
    this.bucketIds = new ArrayList<String>(bucketIds);
  }

  /**
   * Synchronized so that two runs on one instance never interleave their onItem streams.
   */
  public synchronized void collect()
  {
    onStart();
    if (!Environment.getExternalStorageState().equals("mounted"))
    {
      QLog.w("BasePicCollector", 1, "AlbumBackup:external storage can neither be read nor written");
      onFinish(0, 4);
      return;
    }
    List<String> ids = new ArrayList<String>(this.bucketIds);
    if (ids.size() <= 0)
    {
      QLog.w("BasePicCollector", 1, "AlbumBackup:get gallery ids return null!");
      onFinish(0, 3);
      return;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    // For two ids this gives "_data IS NOT NULL AND bucket_id IN (?,?)". selectionArgs must match
    // the placeholders in count and order.
    localStringBuilder.append("_data IS NOT NULL").append(" AND ").append(TaskListReader.bucketInClause("bucket_id", ids));
    String selection = localStringBuilder.toString();
    String[] selectionArgs = ids.toArray(new String[ids.size()]);
    if (this.cancelled.getAndSet(false))
    {
      onFinish(0, 1);
      return;
    }
    Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    String[] projection = new String[10];
    projection[0] = "_id";
    projection[1] = "bucket_id";
    projection[2] = "_data";
    projection[3] = "_display_name";
    projection[4] = "date_added";
    projection[5] = "date_modified";
    projection[6] = "datetaken";
    projection[7] = "latitude";
    projection[8] = "longitude";
    projection[9] = "_size";
    // Taken before the query, so a photo added while the scan runs still differs from it; stored
    // after every scan that read the media store to its end or was cancelled. It covers the config
    // store's collected albums, which need not equal bucketIds.
    AlbumBackupConfigStore configStore = new AlbumBackupConfigStore();
    String fingerprint = new FingerPrintCreator().create(this.context.mContext, configStore.getCollectedAlbums(this.context.mContext, String.valueOf(this.context.getUin())));
    Cursor cursor = null;
    int count = 0;
    boolean cancelledInLoop = false;
    try
    {
      cursor = this.context.mContext.getContentResolver().query(localUri, projection, selection, selectionArgs, "_id ASC");
      // An empty result ends with STATUS_NO_DATA and does not refresh the stored fingerprint.
      if ((cursor == null) || (cursor.getCount() <= 0))
      {
        onFinish(0, 2);
        return;
      }
      if (this.cancelled.getAndSet(false))
      {
        onFinish(0, 1);
        return;
      }
      // Built once per run. It loads all recorded id and date_added pairs up front.
      IdTimeCollectFilter localIdTimeCollectFilter = new IdTimeCollectFilter(this.context);
      while (cursor.moveToNext())
      {
        // Cancel is checked on every row. Items already passed to onItem stay delivered, and the
        // run ends with RESULT_CANCELED.
        if (this.cancelled.getAndSet(false))
        {
          cancelledInLoop = true;
          break;
        }
        CollectItem item = new CollectItem();
        item.id = cursor.getLong(0);
        item.bucketId = cursor.getString(1);
        item.path = cursor.getString(2);
        item.name = cursor.getString(3);
        item.addedTime = cursor.getLong(4);
        item.modifyTime = cursor.getLong(5);
        item.takeTime = cursor.getLong(6);
        item.latitude = cursor.getDouble(7);
        item.longitude = cursor.getDouble(8);
        item.size = cursor.getLong(9);
        if (!localIdTimeCollectFilter.accept(item))
          continue;
        count += 1;
        onItem(item);
      }
    }
    catch (SQLiteException localSQLiteException)
    {
      // A query error is logged, not rethrown. The run finishes as RESULT_FAILED with the count
      // reached so far and stores no fingerprint, so the next media store change scans again.
      QLog.w("BasePicCollector", 1, localSQLiteException.getMessage(), localSQLiteException);
      onFinish(count, 5);
      return;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    AlbumBackupInfo.setFingerprint(this.context.mContext, String.valueOf(this.context.getUin()), fingerprint);
    onFinish(count, cancelledInLoop ? 1 : 0);
  }

  protected abstract void onStart();

  protected abstract void onItem(CollectItem item);

  protected abstract void onFinish(int count, int resultCode);

  /**
   * Stops the run in progress, or else the next one (DefaultPicCollector queues its runs). The run
   * that ends as RESULT_CANCELED clears the flag, so a later collect() on this instance runs.
   */
  public void cancel()
  {
    this.cancelled.set(true);
  }
}
