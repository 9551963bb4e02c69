/*
 * Keeps an in-memory map from string keys to VideoInfo objects and mirrors it to one file as a
 * marshalled Parcel. The constructor reloads that file. put and remove rewrite the whole file
 * after each change they make. get only stamps lastUseTime in memory, so that stamp reaches disk
 * with the next put or remove. Every access locks on mCacheMap itself.
 */
package com.syteria.util;

import android.os.Parcel;

import com.syteria.proxy.feedcomponent.model.VideoInfo;

import cooperation.qzone.cache.CacheManager;
import cooperation.qzone.util.DataUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class FeedVideoCache
{
  private static final String CACHE_FILENAME = "video_feed_cache";
  private static final int CACHE_MAX_COUNT = 100;
  private static final String TAG = "FeedVideoCache";
  /**
   * Created when the class loads, so the file is read at that point; the public constructor still
   * lets other instances load their own copy.
   */
  private static final FeedVideoCache sInstance = new FeedVideoCache();
  /**
   * Also serves as the lock object for every read and write of the cache, including the file write
   * inside saveToParcel.
   */
  public HashMap<String, VideoInfo> mCacheMap = new HashMap();

  public FeedVideoCache()
  {
    loadFromParcel();
  }

  public static final FeedVideoCache getInstance()
  {
    return sInstance;
  }

  private void loadFromParcel()
  {
    BufferedInputStream localBufferedInputStream = null;
    ByteArrayOutputStream localByteArrayOutputStream = null;
    try
    {
      // The name passed here matches CACHE_FILENAME; a missing file throws here and is swallowed
      // below, leaving the cache empty.
      File localFile = new File(CacheManager.getFilePath("video_feed_cache"));
      localBufferedInputStream = new BufferedInputStream(new FileInputStream(localFile));
      localByteArrayOutputStream = new ByteArrayOutputStream();
      byte[] arrayOfByte = new byte[4096];
      while (true)
      {
        // Reads until read returns -1 at end of file, buffering all bytes so the Parcel can be
        // unmarshalled in one piece.
        int readCount = localBufferedInputStream.read(arrayOfByte, 0, arrayOfByte.length);
        if (readCount <= 0)
          break;
        localByteArrayOutputStream.write(arrayOfByte, 0, readCount);
      }
      byte[] arrayOfData = localByteArrayOutputStream.toByteArray();
      Parcel localParcel = Parcel.obtain();
      localParcel.unmarshall(arrayOfData, 0, arrayOfData.length);
      // unmarshall leaves the position at the end of the data, so it is reset before readMap.
      localParcel.setDataPosition(0);
      // Entries are staged in a local map, so a failure inside readMap leaves mCacheMap untouched.
      HashMap localHashMap = new HashMap();
      localParcel.readMap(localHashMap, FeedVideoCache.class.getClassLoader());
      ArrayList localArrayList = new ArrayList();
      localArrayList.addAll(localHashMap.entrySet());
      int entryCount = localArrayList.size();
      // order entries by last use time, oldest first
      if (entryCount > 1)
        Collections.sort(localArrayList, new Comparator<Map.Entry<String, VideoInfo>>()
        {
          @Override
          public int compare(Map.Entry<String, VideoInfo> lhs, Map.Entry<String, VideoInfo> rhs)
          {
            long lhsTime;
            // A null entry or value counts as time 0 and so sorts before any stamped entry.
            if ((lhs == null) || (lhs.getValue() == null))
              lhsTime = 0L;
            else
              lhsTime = lhs.getValue().lastUseTime;
            long rhsTime;
            if ((rhs == null) || (rhs.getValue() == null))
              rhsTime = 0L;
            else
              rhsTime = rhs.getValue().lastUseTime;
            // Explicit -1/0/1 instead of returning (int)(lhsTime - rhsTime), so a large gap between times
            // cannot be truncated into the wrong sign.
            return lhsTime == rhsTime ? 0 : (lhsTime - rhsTime > 0L ? 1 : -1);
          }
        });
      // Caps the load at CACHE_MAX_COUNT: with 150 stored entries, only indexes 0 to 99 of the
      // ascending order are copied, and the other 50 disappear from the file at the next save.
      int loadCount = entryCount;
      if (entryCount > CACHE_MAX_COUNT)
        loadCount = CACHE_MAX_COUNT;
      synchronized (this.mCacheMap)
      {
        for (int i = 0; i < loadCount; i++)
        {
          Map.Entry localEntry = (Map.Entry)localArrayList.get(i);
          this.mCacheMap.put((String)localEntry.getKey(), (VideoInfo)localEntry.getValue());
        }
      }
      localParcel.recycle();
    }
    catch (Exception localException)
    {
    }
    finally
    {
      DataUtils.closeQuietly(localBufferedInputStream);
      DataUtils.closeQuietly(localByteArrayOutputStream);
    }
  }

  private void saveToParcel()
  {
    BufferedOutputStream localBufferedOutputStream = null;
    Parcel localParcel = null;
    try
    {
      File localFile = new File(CacheManager.getFilePath("video_feed_cache"));
      // Passing false truncates the file, so each save replaces the whole stored map rather than
      // appending.
      localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(localFile, false));
      localParcel = Parcel.obtain();
      synchronized (this.mCacheMap)
      {
        // Marshalled under the lock so the map cannot change mid-write; put and remove already
        // hold this lock when they call here, which works because the lock is re-entrant.
        localParcel.writeMap(this.mCacheMap);
      }
      localBufferedOutputStream.write(localParcel.marshall());
      localBufferedOutputStream.flush();
    }
    catch (Exception localException)
    {
    }
    finally
    {
      DataUtils.closeQuietly(localBufferedOutputStream);
      if (localParcel != null)
      {
        try
        {
          localParcel.recycle();
        }
        catch (Throwable localThrowable)
        {
        }
      }
    }
  }

  public VideoInfo get(String key)
  {
    synchronized (this.mCacheMap)
    {
      if (key != null)
      {
        VideoInfo localVideoInfo = this.mCacheMap.get(key);
        if (localVideoInfo != null)
          localVideoInfo.lastUseTime = System.currentTimeMillis();
        return localVideoInfo;
      }
      return null;
    }
  }

  public void put(String key, VideoInfo videoInfo)
  {
    synchronized (this.mCacheMap)
    {
      // An existing key is never overwritten, and null keys or values are ignored, so no save
      // happens in those cases.
      if ((key != null) && (!this.mCacheMap.containsKey(key)) && (videoInfo != null))
      {
        videoInfo.lastUseTime = System.currentTimeMillis();
        this.mCacheMap.put(key, videoInfo);
        saveToParcel();
      }
    }
  }

  public void remove(String key)
  {
    synchronized (this.mCacheMap)
    {
      if ((key != null) && (this.mCacheMap.containsKey(key)))
      {
        VideoInfo localVideoInfo = this.mCacheMap.remove(key);
        if (localVideoInfo != null)
        {
          // Zeroes the time on the removed object, which callers may still hold a reference to.
          localVideoInfo.lastUseTime = 0L;
          saveToParcel();
        }
      }
    }
  }
}
