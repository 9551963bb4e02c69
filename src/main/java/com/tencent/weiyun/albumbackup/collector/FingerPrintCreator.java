/*
 * Builds a string summarising the images of the given buckets in the external media store: their
 * count, the top two rows by id, the top two rows by date_added, and the bucket list itself. Each
 * part runs its own query with the same selection, and adding or deleting an image changes at
 * least the count part. BasePicCollector computes it before a scan and stores it after the scan
 * ends.
 */
package com.tencent.weiyun.albumbackup.collector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.db.TaskListReader;

import java.util.List;

public class FingerPrintCreator
{
  private static final String TAG = "FingerPrintCreator";

  public String create(Context context, List<String> bucketIds)
  {
    String selection = TaskListReader.bucketInClause("bucket_id", bucketIds);
    String[] selectionArgs = TaskListReader.toStringArray(bucketIds);
    int count = countImages(context, selection, selectionArgs);
    String idPart = idFingerprint(context, selection, selectionArgs);
    String datePart = dateFingerprint(context, selection, selectionArgs);
    // For three images with ids 40, 41, 42 and date_added 450, 480, 500 in buckets [x, y], this
    // gives "3:42$500:41$480:42$500:41$480:[x, y]".
    return count + ":" + idPart + ":" + datePart + ":" + bucketIds;
  }

  private int countImages(Context paramContext, String selection, String[] selectionArgs)
  {
    Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    String[] projection = new String[1];
    projection[0] = "COUNT(*)";
    int i = 0;
    Cursor localCursor = null;
    try
    {
      localCursor = paramContext.getContentResolver().query(localUri, projection, selection, selectionArgs, null);
      // An empty or null cursor leaves the count at 0, and a SQLiteException is logged and
      // swallowed with the same result.
      if ((localCursor != null) && (localCursor.moveToFirst()))
        i = localCursor.getInt(0);
    }
    catch (SQLiteException localSQLiteException)
    {
      QLog.e("FingerPrintCreator", 1, localSQLiteException.getMessage(), localSQLiteException);
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return i;
  }

  private String idFingerprint(Context paramContext, String selection, String[] selectionArgs)
  {
    // Highest ids first, so a newly inserted image changes this part.
    return queryFingerprint(paramContext, selection, selectionArgs, "_id DESC");
  }

  private String dateFingerprint(Context paramContext, String selection, String[] selectionArgs)
  {
    // Newest date_added first, which can pick rows other than the highest ids when dates and ids
    // disagree.
    return queryFingerprint(paramContext, selection, selectionArgs, "date_added DESC");
  }

  // Builds "id$date:id$date" from the first two rows in the given order
  private String queryFingerprint(Context paramContext, String selection, String[] selectionArgs, String sortOrder)
  {
    Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    String[] projection = new String[2];
    projection[0] = "_id";
    projection[1] = "date_added";
    String result = "";
    Cursor localCursor = null;
    try
    {
      localCursor = paramContext.getContentResolver().query(localUri, projection, selection, selectionArgs, sortOrder);
      // With no cursor, both fixed placeholders are returned, so this part keeps the shape of a
      // real one.
      if (localCursor == null)
        return "id1$date1:id2$date2";
      // Id and date_added are read as int; a missing row falls back to its placeholder, so one
      // image gives "42$500:id2$date2".
      result = "" + (localCursor.moveToNext() ? localCursor.getInt(0) + "$" + localCursor.getInt(1) : "id1$date1");
      result = result + ":";
      return result + (localCursor.moveToNext() ? localCursor.getInt(0) + "$" + localCursor.getInt(1) : "id2$date2");
    }
    catch (SQLiteException localSQLiteException)
    {
      QLog.w("FingerPrintCreator", 1, localSQLiteException.getMessage(), localSQLiteException);
      // On a query error the part is whatever text was built so far, which is empty if the query
      // itself threw.
      return result;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }
}
