/*
 * A single process-wide SQLiteOpenHelper for the "album_backup" database, holding two tables.
 * tbl_album_backup keeps one row per collected image with size, hash, time, location and upload
 * columns. tbl_album_backup_filter_set keeps the (uin, bucket, image id, added time) pairs used to
 * skip images already collected. The column constants mirror the names written into the CREATE
 * statements. A version upgrade drops both tables and recreates them, so every stored row is lost.
 */
package com.tencent.weiyun.albumbackup.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlbumBackupDbHelper extends SQLiteOpenHelper
{
  /**
   * The constructor passes its own literal 6 rather than this constant, so both must change
   * together to trigger onUpgrade.
   */
  private static final int VERSION = 6;
  public static final String DB_NAME = "album_backup";
  public static final String TABLE_BACKUP = "tbl_album_backup";
  public static final String COLUMN_ID = "_id";
  public static final String COLUMN_UIN = "uin";
  public static final String COLUMN_PIC_SIZE = "pic_size";
  public static final String COLUMN_CUR_SIZE = "cur_size";
  public static final String COLUMN_MD5 = "md5";
  public static final String COLUMN_SHA = "sha";
  public static final String COLUMN_MODIFY_TIME = "modify_time";
  public static final String COLUMN_TAKE_TIME = "take_time";
  public static final String COLUMN_LATITUDE = "latitude";
  public static final String COLUMN_LONGITUDE = "longitude";
  public static final String COLUMN_PATH = "path";
  public static final String COLUMN_BUCKET_ID = "bucket_id";
  public static final String COLUMN_IMG_ID = "img_id";
  public static final String COLUMN_STATUS = "status";
  public static final String COLUMN_PARENT_KEY = "parent_key";
  public static final String COLUMN_PARENT_PARENT_KEY = "parent_parent_key";
  public static final String COLUMN_FILE_ID = "file_id";
  public static final String COLUMN_UPLOADING_FLAG = "uploading_flag";
  public static final String COLUMN_SECOND_UPLOAD = "second_upload";
  public static final String TABLE_FILTER_SET = "tbl_album_backup_filter_set";
  public static final String FILTER_COLUMN_ID = "_id";
  public static final String FILTER_COLUMN_UIN = "uin";
  public static final String FILTER_COLUMN_BUCKET_ID = "bucket_id";
  public static final String FILTER_COLUMN_IMG_ID = "img_id";
  public static final String FILTER_COLUMN_ADDED_TIME = "added_time";
  public static final String FILTER_COLUMN_FILE_ID = "file_id";
  private static AlbumBackupDbHelper instance;
  /**
   * A zero-length array used only as the monitor for getInstance.
   */
  private static final byte[] lock = new byte[0];

  /**
   * Creates the one instance lazily under the lock; later calls ignore their Context and return
   * the first instance.
   */
  public static AlbumBackupDbHelper getInstance(Context paramContext)
  {
    synchronized (lock)
    {
      if (instance == null)
        instance = new AlbumBackupDbHelper(paramContext);
      return instance;
    }
  }

  private AlbumBackupDbHelper(Context paramContext)
  {
    super(paramContext, "album_backup", null, 6);
  }

  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    createBackupTable(paramSQLiteDatabase);
    createFilterTable(paramSQLiteDatabase);
  }

  private void createBackupTable(SQLiteDatabase paramSQLiteDatabase)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("CREATE TABLE ").append("tbl_album_backup").append("(");
    // These column names must match those CollectDbWriter.insertTask puts; an unknown column makes
    // insertOrThrow fail and the whole batch roll back.
    localStringBuilder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, uin INTEGER, uploading_flag INTEGER, pic_size INTEGER, cur_size INTEGER, md5 TEXT, sha TEXT, modify_time INTEGER,take_time INTEGER, latitude REAL, longitude REAL, path TEXT, bucket_id TEXT, img_id INTEGER, status INTEGER, file_id TEXT, parent_key TEXT, parent_parent_key TEXT, second_upload INTEGER ");
    localStringBuilder.append(")");
    paramSQLiteDatabase.execSQL(localStringBuilder.toString());
  }

  private void createFilterTable(SQLiteDatabase paramSQLiteDatabase)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("CREATE TABLE ").append("tbl_album_backup_filter_set").append("(");
    // No unique constraint, so the same image can be recorded more than once.
    localStringBuilder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, uin INTEGER, bucket_id TEXT, file_id TEXT, img_id INTEGER,added_time INTEGER ");
    localStringBuilder.append(")");
    paramSQLiteDatabase.execSQL(localStringBuilder.toString());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // When the versions match, nothing is done; otherwise both tables are dropped, losing all task
    // and filter rows, and then recreated.
    if ((db == null) || (oldVersion == newVersion))
      return;
    db.execSQL("DROP TABLE IF EXISTS tbl_album_backup");
    db.execSQL("DROP TABLE IF EXISTS tbl_album_backup_filter_set");
    onCreate(db);
  }
}
