/*
 * Reads the media store into two maps: buckets, in the order their newest item appears, and items
 * by id. Each query is sorted newest first, so the first row met for a bucket becomes its cover
 * and each bucket's id list stays newest first. The maps are swapped in only when loading ends,
 * and clear drops them so the next load reads again.
 */
package com.dranonia.wifiphoto;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.qphone.base.util.QLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's album as the media store holds it: its buckets (albums) in the order the newest
 * photo gives them, and its photos and videos by id.
 */
public class WifiPhotoDataCenter
{
  private static final String TAG = "WifiPhotoDataCenter";
  private static final String[] PROJECTION = { "_id", "_data", "_display_name", "_size", "date_modified", "bucket_id", "bucket_display_name" };

  /** One album: its photos' ids, newest first; the newest is its cover. */
  public static class WpBucketData
  {
    public String id;
    public String name;
    /**
     * The bucket's position in bucketMap's order, counted from 0.
     */
    public int index;
    public String coverId;
    /** The cover's file. */
    public String coverPath;
    public List<String> photoIds = new ArrayList<String>();
  }

  /** One photo or video: its file, and the thumbnail made for the PC once asked. */
  public static class WpPhotoData
  {
    public String imageId;
    public String path;
    public String name;
    public long size;
    /** Modified, in seconds. */
    public long time;
    /** Stands for the file's content: changes when its path, size or time does. */
    public String md5Key;
    public String thumbPath;
  }

  public Map<String, WpBucketData> bucketMap;
  public Map<String, WpPhotoData> photoMap;
  private final Context context;

  public WifiPhotoDataCenter(Context context)
  {
    this.context = context;
  }

  /**
   * Reads the media store's images, and its videos too when asked; an album already read is kept
   * unless a reload is asked.
   */
  public void loadData(boolean reload, boolean videos)
  {
    // A load already done is kept, even when the videos flag differs from the first load.
    if (!reload && (this.bucketMap != null)) {
      return;
    }
    Map<String, WpBucketData> buckets = new LinkedHashMap<String, WpBucketData>();
    Map<String, WpPhotoData> photos = new HashMap<String, WpPhotoData>();
    load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, buckets, photos);
    if (videos) {
      // Videos are read after images, so a bucket first met in videos comes after every image
      // bucket; a bucket with both keeps an image cover and lists its videos after its images.
      load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, buckets, photos);
    }
    int index = 0;
    for (WpBucketData bucket : buckets.values()) {
      // Example: image buckets A and B and a video-only bucket C get indexes 0, 1 and 2.
      bucket.index = index++;
    }
    // Assigned last, so a reader holding the old maps keeps them whole while a load runs.
    this.bucketMap = buckets;
    this.photoMap = photos;
  }

  private void load(Uri uri, Map<String, WpBucketData> buckets, Map<String, WpPhotoData> photos)
  {
    Cursor cursor = null;
    try
    {
      cursor = this.context.getContentResolver().query(uri, PROJECTION, null, null, "date_modified DESC");
      if (cursor == null) {
        return;
      }
      while (cursor.moveToNext())
      {
        String id = String.valueOf(cursor.getLong(0));
        WpPhotoData photo = new WpPhotoData();
        photo.imageId = id;
        photo.path = cursor.getString(1);
        photo.name = cursor.getString(2);
        photo.size = cursor.getLong(3);
        photo.time = cursor.getLong(4);
        // Example: path /sdcard/a.jpg, size 1024 and time 500 hash the text
        // "/sdcard/a.jpg|1024|500" as lowercase hex.
        photo.md5Key = md5(photo.path + "|" + photo.size + "|" + photo.time);
        photos.put(id, photo);
        String bucketId = cursor.getString(5);
        WpBucketData bucket = buckets.get(bucketId);
        if (bucket == null)
        {
          bucket = new WpBucketData();
          bucket.id = bucketId;
          bucket.name = cursor.getString(6);
          bucket.coverId = id;
          bucket.coverPath = photo.path;
          buckets.put(bucketId, bucket);
        }
        bucket.photoIds.add(id);
      }
    }
    catch (RuntimeException e)
    {
      // A failing query is logged, and the rows read so far stay in the maps.
      QLog.e(TAG, 1, "media store query failed: " + e);
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  private static String md5(String text)
  {
    try
    {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
        // Each byte is masked to 0..255 and written as two hex digits, giving 32 characters.
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      return "";
    }
  }

  public void clear()
  {
    this.bucketMap = null;
    this.photoMap = null;
  }
}
