/*
 * Keeps a local database table of upload records, each holding a file path and an upload time in
 * milliseconds, through the cache component. writeTo stores the path in the key column and the
 * time as a long, while DB_CREATOR rebuilds records from cursor rows and declares the two-column
 * schema. One static DataManager is created and opened on first use and shared by all records.
 * save hands the write to a background handler thread, and DataManager looks records up by path or
 * by a day-based time window.
 */
package com.syteria.album.business.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.lib.wrapper.db.IDBManagerWrapper;
import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.ArrayList;
import java.util.Calendar;

public class LocalPhotoUploadRecord extends DbCacheData
{
  private static final String GroupTableName = "LocalPhotoUploadRecordTB";
  public static String UPLOADDATE_TYPE;
  public static String UNIKEY_TYPE;
  public static String COLUMN_UNIKEY;
  public static String COLUMN_UPLOADDATE;
  private static final String TAG = "LocalPhotoUploadRecord";
  public String mFilePath;
  /**
   * Upload time in milliseconds, compared against Calendar millisecond values in
   * getCacheDataByDays.
   */
  public long mUploadDate;
  public static IDBCacheDataWrapper.DbCreator<LocalPhotoUploadRecord> DB_CREATOR;
  private static DataManager mDataMgr;

  public void init(String filePath, long uploadDate)
  {
    this.mFilePath = filePath;
    this.mUploadDate = uploadDate;
  }

  public void save()
  {
    // The write runs later on the background thread, so changes made to this record after save
    // returns can still end up in the saved row.
    QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable()
    {
      public void run()
      {
        if (LocalPhotoUploadRecord.getDataCacheMgr() != null)
          LocalPhotoUploadRecord.getDataCacheMgr().saveCacheData(LocalPhotoUploadRecord.this);
      }
    });
  }

  public void writeTo(ContentValues values)
  {
    values.put(COLUMN_UNIKEY, this.mFilePath);
    values.put(COLUMN_UPLOADDATE, Long.valueOf(this.mUploadDate));
  }

  /**
   * Lazily creates and opens the shared manager on the first call. If the database closes later,
   * the same manager is still returned with isOpen false, so reads return null and saves do
   * nothing until openDB runs again.
   */
  public static DataManager getDataCacheMgr()
  {
    if (mDataMgr == null)
    {
      mDataMgr = new DataManager();
      mDataMgr.openDB();
    }
    return mDataMgr;
  }

  static
  {
    UPLOADDATE_TYPE = "LONG";
    UNIKEY_TYPE = "TEXT";
    COLUMN_UNIKEY = "UNIKEY";
    COLUMN_UPLOADDATE = "UPLOADDATE";
    DB_CREATOR = new IDBCacheDataWrapper.DbCreator<LocalPhotoUploadRecord>()
    {
      // Reads the columns by name, so the order of the schema columns does not matter here.
      public LocalPhotoUploadRecord createFromCursor(Cursor cursor)
      {
        LocalPhotoUploadRecord record = new LocalPhotoUploadRecord();
        record.mFilePath = cursor.getString(cursor.getColumnIndex(LocalPhotoUploadRecord.COLUMN_UNIKEY));
        record.mUploadDate = cursor.getLong(cursor.getColumnIndex(LocalPhotoUploadRecord.COLUMN_UPLOADDATE));
        return record;
      }

      public IDBCacheDataWrapper.Structure[] structure()
      {
        return new IDBCacheDataWrapper.Structure[] { new IDBCacheDataWrapper.Structure(LocalPhotoUploadRecord.COLUMN_UNIKEY, LocalPhotoUploadRecord.UNIKEY_TYPE), new IDBCacheDataWrapper.Structure(LocalPhotoUploadRecord.COLUMN_UPLOADDATE, LocalPhotoUploadRecord.UPLOADDATE_TYPE) };
      }

      public String sortOrder()
      {
        // Newest uploads sort first.
        return LocalPhotoUploadRecord.COLUMN_UPLOADDATE + " DESC";
      }

      public int version()
      {
        return 9;
      }
    };
  }

  public static class DataManager
  {
    public DbCacheManager mDBMgr;

    public boolean isOpen()
    {
      // mDBMgr is set to null both by closeDB and by the close listener added in openDB, so this
      // check follows closes made from either place.
      return (this.mDBMgr != null) && (!this.mDBMgr.isClosed());
    }

    public void closeDB()
    {
      if ((this.mDBMgr == null) || (this.mDBMgr.isClosed()))
        return;
      this.mDBMgr.close();
      this.mDBMgr = null;
    }

    public DbCacheManager getCacheManager()
    {
      return this.mDBMgr;
    }

    public LocalPhotoUploadRecord getCacheData(String uniKey)
    {
      // An empty key or a closed database gives null without running a query.
      if ((!isOpen()) || (StringUtil.isEmpty(uniKey)))
        return null;
      String selection = LocalPhotoUploadRecord.COLUMN_UNIKEY + "=?";
      ArrayList list = getCacheManager().queryData(selection, new String[] { uniKey }, null, 0, 0);
      if ((list == null) || (list.size() <= 0))
        return null;
      // Duplicate paths are only logged, and the first row returned is used.
      if (list.size() > 1)
        QZLog.w("LocalPhotoUploadRecord", "the unikey is repeat:" + uniKey);
      return (LocalPhotoUploadRecord)list.get(0);
    }

    // Returns records uploaded from startDaysAgo days ago up to (not including) endDaysAgo days ago.
    public ArrayList<LocalPhotoUploadRecord> getCacheDataByDays(int startDaysAgo, int endDaysAgo)
    {
      if (!isOpen())
        return null;
      Calendar calendar = Calendar.getInstance();
      // Field 5 is Calendar.DAY_OF_MONTH. With startDaysAgo 7 and endDaysAgo 1, the first step
      // moves now back 1 day to get endTime.
      calendar.add(5, endDaysAgo * -1);
      long endTime = calendar.getTimeInMillis();
      // This moves a further endDaysAgo minus startDaysAgo days, here -6, to reach now minus 7
      // days as startTime. The rows kept satisfy startTime <= UPLOADDATE < endTime.
      calendar.add(5, endDaysAgo - startDaysAgo);
      long startTime = calendar.getTimeInMillis();
      String selection = LocalPhotoUploadRecord.COLUMN_UPLOADDATE + ">= ? and " + LocalPhotoUploadRecord.COLUMN_UPLOADDATE + " < ?";
      String[] selectionArgs = { String.valueOf(startTime), String.valueOf(endTime) };
      ArrayList list = getCacheManager().queryData(selection, selectionArgs, null, 0, 0);
      // An empty result is returned as null rather than as an empty list, so callers must check
      // for null.
      if ((list == null) || (list.size() <= 0))
        return null;
      return list;
    }

    public void saveCacheData(LocalPhotoUploadRecord record)
    {
      if ((record == null) || (!isOpen()))
        return;
      // The filter and arguments are set on the shared manager just before saveData, tying this
      // save to existing rows that have the same file path.
      getCacheManager().setFilter(LocalPhotoUploadRecord.COLUMN_UNIKEY + "= ?");
      getCacheManager().setwhereArgs(new String[] { record.mFilePath });
      getCacheManager().saveData(record, 2);
    }

    public void openDB()
    {
      this.mDBMgr = DbCacheService.getInstance().getCacheManager(LocalPhotoUploadRecord.class, 0L, "LocalPhotoUploadRecordTB");
      this.mDBMgr.addCloseListener(new IDBManagerWrapper.OnCloseListener()
      {
        public void onClosed(IDBManagerWrapper wrapper)
        {
          // Clears the reference when the manager closes from elsewhere, so isOpen then reports
          // false.
          DataManager.this.mDBMgr = null;
        }
      });
    }
  }
}
