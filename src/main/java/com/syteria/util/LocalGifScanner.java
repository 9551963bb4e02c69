/*
 * Scans the device's MediaStore for GIF images and MP4 videos on a background handler thread,
 * turns each row into a LocalGifData record and hands the resulting list to a listener;
 * scanAndSaveToDb also appends that list to a database table. Config picks which media kinds are
 * scanned and bounds the video query. LocalGifData is stored in the table as its file path plus
 * the whole object marshalled into a Parcel blob, and DB_CREATOR rebuilds it from that blob. The
 * saveToDb, getFromDb, updateDb and clearDb helpers all obtain the same table manager and log and
 * swallow any Throwable.
 */
package com.syteria.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syteria.adapter.feedcomponent.IDbManager;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;

import common.config.service.QzoneConfig;

import cooperation.qzone.thread.QzoneBaseThread;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.ArrayList;

public class LocalGifScanner
{
  private static final String TAG = "LocalGifScanner";

  /**
   * Same as the four-argument form, with the shared background thread chosen for the caller.
   */
  public static void startScan(Context context, Config config, OnScanFinishListener listener)
  {
    startScan(context, config, listener, null);
  }

  public static void startScan(final Context context, final Config config, final OnScanFinishListener listener, QzoneBaseThread thread)
  {
    // With no listener there is nobody to report to, so nothing is scheduled; the later checks
    // report null instead, which callers can tell apart from a finished scan because the scan
    // itself returns a non-null list, possibly empty.
    if (listener == null)
    {
      QZLog.e("LocalGifScanner", "startScan: listener is null");
      return;
    }
    if (context == null)
    {
      QZLog.e("LocalGifScanner", "startScan: context is null");
      listener.onScanFinish(null);
      return;
    }
    if (config == null)
    {
      QZLog.e("LocalGifScanner", "startScan: config is null");
      listener.onScanFinish(null);
      return;
    }
    // Falls back to the shared "BackGround_HandlerThread", so the MediaStore query and the
    // listener call both run on that thread rather than the caller's.
    if (thread == null)
      thread = QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread");
    QZLog.i("LocalGifScanner", "startScan: post to run");
    thread.post(new Runnable()
    {
      @Override
      public void run()
      {
        QZLog.i("LocalGifScanner", "startScan: run");
        ArrayList<LocalGifData> list = LocalGifScanner.getLocalGifDataList(context, config);
        listener.onScanFinish(list);
      }
    });
  }

  /**
   * Unlike startScan, the listener is optional here, so a missing listener still lets the scan and
   * the save run.
   */
  public static void scanAndSaveToDb(final Context context, final Config config, final OnScanFinishListener listener, QzoneBaseThread thread)
  {
    if (context == null)
    {
      QZLog.e("LocalGifScanner", "scanAndSaveDb: context is null");
      if (listener != null)
        listener.onScanFinish(null);
      return;
    }
    if (config == null)
    {
      QZLog.e("LocalGifScanner", "scanAndSaveDb: config is null");
      if (listener != null)
        listener.onScanFinish(null);
      return;
    }
    if (thread == null)
      thread = QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread");
    QZLog.i("LocalGifScanner", "scanAndSaveDb: post to run");
    thread.post(new Runnable()
    {
      @Override
      public void run()
      {
        QZLog.i("LocalGifScanner", "scanAndSaveDb: run");
        ArrayList<LocalGifData> list = LocalGifScanner.getLocalGifDataList(context, config);
        // The save finishes before the listener is called, so a listener may read the table
        // straight away; an empty result skips the save inside saveToDb.
        LocalGifScanner.saveToDb(list);
        if (listener != null)
          listener.onScanFinish(list);
      }
    });
  }

  /**
   * Rows are appended through the manager, not replaced, and a null or empty list returns before
   * any manager is obtained.
   */
  public static void saveToDb(ArrayList<LocalGifData> list)
  {
    if ((list == null) || (list.isEmpty()))
    {
      QZLog.e("LocalGifScanner", "saveToDb: data list is empty");
      return;
    }
    try
    {
      IDbManager manager = FeedGlobalEnv.g().obtainDbManager(LocalGifData.class, 0L, "LocalGifDataTable");
      if (manager != null)
        manager.appendData(list);
      return;
    }
    catch (Throwable e)
    {
      QZLog.e("LocalGifScanner", "saveToDb: db exception", e);
    }
  }

  public static ArrayList<LocalGifData> getFromDb()
  {
    ArrayList<LocalGifData> list = null;
    try
    {
      IDbManager manager = FeedGlobalEnv.g().obtainDbManager(LocalGifData.class, 0L, "LocalGifDataTable");
      // Null selection and null sort order ask for every row; the result is null when the manager
      // is missing or the query throws.
      if (manager != null)
        list = (ArrayList)manager.query(null, null);
      return list;
    }
    catch (Throwable e)
    {
      QZLog.e("LocalGifScanner", "getFromDb: db exception", e);
    }
    return null;
  }

  /**
   * The record's own path must be non-empty, and filePath picks the row to overwrite;
   * sqlEscapeString quotes it, so a path with an apostrophe still forms one valid "namefilepath="
   * clause.
   */
  public static void updateDb(LocalGifData data, String filePath)
  {
    if ((data == null) || (TextUtils.isEmpty(data.mFilePath)) || (TextUtils.isEmpty(filePath)))
    {
      QZLog.e("LocalGifScanner", "updateDb: data is empty");
      return;
    }
    try
    {
      IDbManager manager = FeedGlobalEnv.g().obtainDbManager(LocalGifData.class, 0L, "LocalGifDataTable");
      if (manager != null)
        manager.updateData(data, "namefilepath=" + DatabaseUtils.sqlEscapeString(filePath));
      return;
    }
    catch (Throwable e)
    {
      QZLog.e("LocalGifScanner", "updateDb: db exception", e);
    }
  }

  public static void clearDb()
  {
    try
    {
      IDbManager manager = FeedGlobalEnv.g().obtainDbManager(LocalGifData.class, 0L, "LocalGifDataTable");
      if (manager != null)
        manager.clearData();
      return;
    }
    catch (Throwable e)
    {
      QZLog.e("LocalGifScanner", "clearDb: db exception", e);
    }
  }

  /**
   * GIFs come before videos, each group newest first by the query order; the combined list is not
   * re-sorted, but compareTo puts newest first if a caller sorts it.
   */
  private static ArrayList<LocalGifData> getLocalGifDataList(Context context, Config config)
  {
    ArrayList<LocalGifData> list = new ArrayList<>();
    if (config.mIncludeGif)
      addLocalGifDataToList(context, list);
    if (config.mIncludeVideo)
      addLocalVideoDataToList(context, config, list);
    return list;
  }

  private static void addLocalGifDataToList(Context context, ArrayList<LocalGifData> list)
  {
    QZLog.i("LocalGifScanner", "addLocalGifDataToList: now scan gif");
    Cursor cursor = queryImages(context, "mime_type=='image/gif'", null);
    if (cursor != null)
    {
      if (cursor.getCount() > 0)
      {
        int pathIndex = cursor.getColumnIndexOrThrow("_data");
        int modifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
        // Every matching GIF is added; only the video scan has a count limit.
        while (cursor.moveToNext())
        {
          String path = cursor.getString(pathIndex);
          long modifiedTime = cursor.getLong(modifiedIndex);
          LocalGifData data = new LocalGifData(0, path, modifiedTime);
          list.add(data);
        }
      }
      else
      {
        QZLog.i("LocalGifScanner", "addLocalGifDataToList: cursor is empty");
      }
      cursor.close();
    }
    else
    {
      QZLog.e("LocalGifScanner", "addLocalGifDataToList: cursor is null");
    }
  }

  private static void addLocalVideoDataToList(Context context, Config config, ArrayList<LocalGifData> list)
  {
    QZLog.i("LocalGifScanner", "addLocalVideoDataToList: now scan video");
    // The Config numbers are concatenated into the selection; for example duration 15000, begin
    // 100 and end 200 give "mime_type='video/mp4' and duration<=15000 and date_modified>=100 and
    // date_modified<=200", so the bounds must use MediaStore's units (milliseconds for duration,
    // seconds for date_modified).
    Cursor cursor = queryVideos(context, "mime_type='video/mp4' and duration<=" + config.mMaxVideoDuration + " and date_modified>=" + config.mVideoBeginTime + " and date_modified<=" + config.mVideoEndTime, null);
    if (cursor != null)
    {
      if (cursor.getCount() > 0)
      {
        int pathIndex = cursor.getColumnIndexOrThrow("_data");
        int modifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
        int widthIndex = cursor.getColumnIndexOrThrow("width");
        int heightIndex = cursor.getColumnIndexOrThrow("height");
        int durationIndex = cursor.getColumnIndexOrThrow("duration");
        int sizeIndex = cursor.getColumnIndexOrThrow("_size");
        // moveToNext runs before the count test, so with mMaxVideoCount 3 and five rows only three
        // records are added, and a limit of zero or less adds none.
        for (int count = 0; cursor.moveToNext() && count < config.mMaxVideoCount; count++)
        {
          String path = cursor.getString(pathIndex);
          long modifiedTime = cursor.getLong(modifiedIndex);
          int width = cursor.getInt(widthIndex);
          int height = cursor.getInt(heightIndex);
          long duration = cursor.getLong(durationIndex);
          long size = cursor.getLong(sizeIndex);
          // Type 1 is TYPE_VIDEO; this constructor also reads the per-frame time from QzoneConfig.
          LocalGifData data = new LocalGifData(1, path, modifiedTime, width, height, duration, size);
          list.add(data);
        }
      }
      else
      {
        QZLog.i("LocalGifScanner", "addLocalVideoDataToList: cursor is empty");
      }
      cursor.close();
    }
    else
    {
      QZLog.e("LocalGifScanner", "addLocalVideoDataToList: cursor is null");
    }
  }

  /**
   * Rows come newest first by date_modified; a failing query is logged and yields null, which the
   * add methods treat as "no results".
   */
  private static Cursor queryImages(Context context, String selection, String[] selectionArgs)
  {
    String[] projection = new String[3];
    projection[0] = "_id";
    projection[1] = "_data";
    projection[2] = "date_modified";
    try
    {
      return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, "date_modified desc");
    }
    catch (Exception e)
    {
      QZLog.e("LocalGifScanner", "queryImages: query error: ", e);
    }
    return null;
  }

  private static Cursor queryVideos(Context context, String selection, String[] selectionArgs)
  {
    String[] projection = new String[7];
    projection[0] = "_id";
    projection[1] = "_data";
    projection[2] = "date_modified";
    projection[3] = "width";
    projection[4] = "height";
    projection[5] = "duration";
    projection[6] = "_size";
    try
    {
      return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, "date_modified desc");
    }
    catch (Exception e)
    {
      QZLog.e("LocalGifScanner", "queryVideos: query error: " + e.toString());
    }
    return null;
  }

  /**
   * Receives null when startScan or scanAndSaveToDb rejects its input, and otherwise the scanned
   * list, which may be empty.
   */
  public static abstract interface OnScanFinishListener
  {
    public abstract void onScanFinish(ArrayList<LocalGifScanner.LocalGifData> list);
  }

  /**
   * mType holds TYPE_GIF, TYPE_VIDEO or TYPE_SYNTHESIZING_GIF; writeTo and DB_CREATOR move the
   * record to and from the table through the same Parcel layout.
   */
  public static class LocalGifData extends DbCacheData
    implements Parcelable, Comparable<LocalGifData>
  {
    private static final String NAME_FILE_PATH = "namefilepath";
    private static final String NAME_THIS_OBJECT = "namethisobject";
    public static final String TABLE_NAME = "LocalGifDataTable";
    /**
     * UNIQUE on the path column makes the file path the row key that updateDb and delRawSql
     * address.
     */
    private static final String TYPE_FILE_PATH = "TEXT UNIQUE";
    public static final int TYPE_GIF = 0;
    public static final int TYPE_SYNTHESIZING_GIF = 2;
    private static final String TYPE_THIS_OBJECT = "BLOB";
    public static final int TYPE_VIDEO = 1;
    public static final Parcelable.Creator<LocalGifData> CREATOR = new Parcelable.Creator<LocalGifData>()
    {
      @Override
      public LocalGifScanner.LocalGifData createFromParcel(Parcel parcel)
      {
        return new LocalGifScanner.LocalGifData(parcel);
      }

      @Override
      public LocalGifScanner.LocalGifData[] newArray(int size)
      {
        return new LocalGifScanner.LocalGifData[size];
      }
    };
    /**
     * Tells the cache wrapper the table layout: schema version 1, a path column and a blob column,
     * plus an index on the path.
     */
    public static final IDBCacheDataWrapper.DbCreator<LocalGifData> DB_CREATOR;
    public long mAntishakeTime;
    /**
     * Holds the frames of a photo GIF; isPhotoGif needs more than one entry.
     */
    public final ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Default per-frame time; the video constructor replaces it with the configured value, which
     * also falls back to 200.
     */
    public long mFrameTime = 200L;
    public boolean mProcessing = false;
    public ArrayList<String> mAntishakePhotoList;
    public int mType;
    public String mFilePath;
    public long mModifiedTime;
    public final int mVideoWidth;
    public final int mVideoHeight;
    public final long mVideoDuration;
    public final long mVideoSize;
    public final int mSynthesizingPhotos;
    public boolean hasAntishake;

    static
    {
      DB_CREATOR = new IDBCacheDataWrapper.RawDbCreator<LocalGifData>()
      {
        @Override
        public int version()
        {
          return 1;
        }

        @Override
        public String indexRawSql(String table)
        {
          if (TextUtils.isEmpty(table))
            return null;
          return "CREATE INDEX IF NOT EXISTS filepath_index  ON " + table + " (" + "namefilepath" + ")";
        }

        // A single "column=value" clause is deleted with a bound argument; anything else is passed through as is.
        @Override
        public int delRawSql(SQLiteDatabase database, String table, String where)
        {
          if (database == null)
            return 0;
          String[] parts;
          // A single equality such as "namefilepath='/a/b.gif'" is split into column
          // "namefilepath" and value "/a/b.gif" with quotes removed, then deleted with
          // "namefilepath=? " and a bound argument.
          if ((!TextUtils.isEmpty(where)) && (where.contains("=")) && (!where.contains(" and ")) && (!where.contains(" AND ")) && (!where.contains(" or ")) && (!where.contains(" OR ")))
          {
            parts = where.split("=");
            // A clause like "namefilepath=" splits into one part only, so it goes to the plain
            // delete unchanged.
            if (parts.length <= 1)
              return database.delete(table, where, null);
          }
          else
          {
            return database.delete(table, where, null);
          }
          if ((TextUtils.isEmpty(parts[0])) || (TextUtils.isEmpty(parts[1])))
            return database.delete(table, where, null);
          String column = parts[0].trim();
          String value = parts[1].trim().replace("'", "");
          // If trimming or quote removal leaves an empty column or value, the original clause is
          // used as is.
          if ((TextUtils.isEmpty(column)) || (TextUtils.isEmpty(value)))
            return database.delete(table, where, null);
          return database.delete(table, column + "=? ", new String[] { value });
        }

        @Override
        public String queryRawSql(String arg1, String arg2, String arg3, String arg4)
        {
          return null;
        }

        @Override
        public IDBCacheDataWrapper.Structure[] structure()
        {
          return new IDBCacheDataWrapper.Structure[] { new IDBCacheDataWrapper.Structure("namefilepath", "TEXT UNIQUE"), new IDBCacheDataWrapper.Structure("namethisobject", "BLOB") };
        }

        @Override
        public String sortOrder()
        {
          return null;
        }

        @Override
        public LocalGifScanner.LocalGifData createFromCursor(Cursor cursor)
        {
          // Only the blob column is read; the path column is not needed because the path is also
          // inside the blob.
          byte[] blob = cursor.getBlob(cursor.getColumnIndex("namethisobject"));
          if (blob != null)
          {
            try
            {
              Parcel parcel = Parcel.obtain();
              parcel.unmarshall(blob, 0, blob.length);
              // unmarshall leaves the read position at the end of the data, so it is reset to 0;
              // without this the constructor would read past the written fields.
              parcel.setDataPosition(0);
              LocalGifData data = new LocalGifData(parcel);
              parcel.recycle();
              return data;
            }
            catch (Exception e)
            {
              e.printStackTrace();
              // A blob that fails to parse yields a null record instead of stopping the whole
              // query.
              return null;
            }
          }
          return null;
        }
      };
    }

    /**
     * GIF constructor: the video fields stay zero and mFrameTime keeps its field default.
     */
    public LocalGifData(int type, String filePath, long modifiedTime)
    {
      this.mAntishakePhotoList = new ArrayList<>();
      this.mType = type;
      this.mFilePath = filePath;
      this.mModifiedTime = modifiedTime;
      this.mVideoWidth = 0;
      this.mVideoHeight = 0;
      this.mVideoDuration = 0L;
      this.mVideoSize = 0L;
      this.mSynthesizingPhotos = 0;
      this.hasAntishake = false;
    }

    public LocalGifData(int type, String filePath, long modifiedTime, int videoWidth, int videoHeight, long videoDuration, long videoSize)
    {
      this.mAntishakePhotoList = new ArrayList<>();
      this.mType = type;
      this.mFilePath = filePath;
      // Reads "VideoToGifTimePerFrame" from the "MiniVideo" config group, with 200 as the default.
      this.mFrameTime = QzoneConfig.getInstance().getConfig("MiniVideo", "VideoToGifTimePerFrame", 200);
      this.mModifiedTime = modifiedTime;
      this.mVideoWidth = videoWidth;
      this.mVideoHeight = videoHeight;
      this.mVideoDuration = videoDuration;
      this.mVideoSize = videoSize;
      this.mSynthesizingPhotos = 0;
      this.hasAntishake = false;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; blobs already stored in the
     * table depend on this order, so adding or moving a field means changing both methods
     * together.
     */
    private LocalGifData(Parcel parcel)
    {
      this.mProcessing = false;
      this.mAntishakePhotoList = new ArrayList<>();
      this.mType = parcel.readInt();
      this.mFilePath = parcel.readString();
      parcel.readStringList(this.mPhotoList);
      this.mFrameTime = parcel.readLong();
      this.mModifiedTime = parcel.readLong();
      this.mVideoWidth = parcel.readInt();
      this.mVideoHeight = parcel.readInt();
      this.mVideoDuration = parcel.readLong();
      this.mVideoSize = parcel.readLong();
      this.mSynthesizingPhotos = parcel.readInt();
      this.mProcessing = parcel.readInt() == 1;
      this.hasAntishake = parcel.readInt() == 1;
      parcel.readStringList(this.mAntishakePhotoList);
    }

    public boolean isPhotoGif()
    {
      // A single photo does not count as a photo GIF.
      return this.mPhotoList.size() > 1;
    }

    @Override
    public int compareTo(LocalGifData other)
    {
      // Orders newest first: for times 9 and 5 the record with 9 returns -1 against the one with
      // 5, so an ascending sort puts it ahead; a null argument counts as smaller.
      if (other == null)
        return 1;
      long thisTime = this.mModifiedTime;
      long otherTime = other.mModifiedTime;
      if (thisTime > otherTime)
        return -1;
      if (thisTime < otherTime)
        return 1;
      return 0;
    }

    @Override
    public int describeContents()
    {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
      // This order is the stored format that the Parcel constructor and DB_CREATOR read back.
      parcel.writeInt(this.mType);
      parcel.writeString(this.mFilePath);
      parcel.writeStringList(this.mPhotoList);
      parcel.writeLong(this.mFrameTime);
      parcel.writeLong(this.mModifiedTime);
      parcel.writeInt(this.mVideoWidth);
      parcel.writeInt(this.mVideoHeight);
      parcel.writeLong(this.mVideoDuration);
      parcel.writeLong(this.mVideoSize);
      parcel.writeInt(this.mSynthesizingPhotos);
      parcel.writeInt(this.mProcessing ? 1 : 0);
      parcel.writeInt(this.hasAntishake ? 1 : 0);
      parcel.writeStringList(this.mAntishakePhotoList);
    }

    @Override
    public void writeTo(ContentValues values)
    {
      // The path goes into its own column for lookups and uniqueness, and the full object goes in
      // as marshalled Parcel bytes.
      values.put("namefilepath", this.mFilePath);
      Parcel parcel = Parcel.obtain();
      writeToParcel(parcel, 0);
      byte[] bytes = parcel.marshall();
      parcel.recycle();
      values.put("namethisobject", bytes);
    }
  }

  /**
   * Only the video fields are used in the query; no range checks are made, so for example a begin
   * time after the end time simply matches no videos.
   */
  public static class Config
  {
    public boolean mIncludeGif;
    public boolean mIncludeVideo;
    public long mMaxVideoDuration;
    public long mVideoBeginTime;
    public long mVideoEndTime;
    public int mMaxVideoCount;

    public Config(boolean includeGif, boolean includeVideo, long maxVideoDuration, long videoBeginTime, long videoEndTime, int maxVideoCount)
    {
      this.mIncludeGif = includeGif;
      this.mIncludeVideo = includeVideo;
      this.mMaxVideoDuration = maxVideoDuration;
      this.mVideoBeginTime = videoBeginTime;
      this.mVideoEndTime = videoEndTime;
      this.mMaxVideoCount = maxVideoCount;
    }
  }
}
