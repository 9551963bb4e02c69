/*
 * Persists the album backup settings in one private SharedPreferences file, keeping accounts apart
 * by prefixing each key with the uin string passed in. The chosen album ids are kept as one
 * colon-joined string, written by joinAlbumIds and split back by splitAlbumIds. Each write commits
 * synchronously before returning.
 */
package com.tencent.weiyun.albumbackup.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weiyun.utils.MediaStoreHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AlbumBackupConfigStore
{
  public static final String KEY_AUTO_BACKUP = "auto_backup";
  public static final String KEY_AUTO_PAUSE_ON_LOW_BATTERY = "auto_pause_on_low_battery";
  public static final String KEY_COLLECT_ALBUMS = "collect_albums";
  private static final String SHARE_PREF_NAME = "velnelia.pref.plugin.albumbackup.config";

  /**
   * Plain concatenation with no separator: uin "123" and name "auto_backup" give "123auto_backup".
   */
  private String buildKey(String uin, String name)
  {
    return uin + name;
  }

  private SharedPreferences getPrefs(Context paramContext)
  {
    return paramContext.getSharedPreferences("velnelia.pref.plugin.albumbackup.config", Context.MODE_PRIVATE);
  }

  /**
   * String.split drops trailing empty pieces, so "a:b:" yields [a, b], while "a::b" keeps an empty
   * id in the middle; both callers skip an empty stored string before calling this.
   */
  private List<String> splitAlbumIds(String joined)
  {
    String[] arrayOfString = joined.split(":");
    if ((arrayOfString != null) && (arrayOfString.length > 0))
    {
      ArrayList<String> localArrayList = new ArrayList<String>(arrayOfString.length);
      Collections.addAll(localArrayList, arrayOfString);
      return localArrayList;
    }
    return new ArrayList<String>();
  }

  /**
   * Puts a colon only between ids, so [a, b, c] becomes "a:b:c" and an empty iterator gives the
   * empty string; the iterator is consumed.
   */
  private String joinAlbumIds(Iterator<String> albumIds)
  {
    String joined = "";
    int i = 0;
    while (albumIds.hasNext())
    {
      String albumId = (String)albumIds.next();
      if (i == 0)
        joined = joined + albumId;
      else
        joined = joined + ":" + albumId;
      ++i;
    }
    return joined;
  }

  public boolean canAutoBackup(Context paramContext, String uin)
  {
    return false;
  }

  public boolean canAutoPause(Context paramContext, String uin)
  {
    return true;
  }

  /**
   * The default for a missing entry is the camera album id from getDefaultAlbumId, so an account
   * with nothing saved starts with that album collected; a stored empty string, or an empty
   * default, yields an empty list.
   */
  public List<String> getCollectedAlbums(Context paramContext, String uin)
  {
    ArrayList<String> localArrayList = new ArrayList<String>();
    String stored = getPrefs(paramContext).getString(buildKey(uin, "collect_albums"), getDefaultAlbumId(paramContext));
    if ((stored != null) && (!"".equals(stored)))
      localArrayList.addAll(splitAlbumIds(stored));
    return localArrayList;
  }

  /**
   * Same read with an empty default, so it reflects only what was explicitly saved.
   */
  public List<String> getDefaultCollectedAlbums(Context paramContext, String uin)
  {
    ArrayList<String> localArrayList = new ArrayList<String>();
    String stored = getPrefs(paramContext).getString(buildKey(uin, "collect_albums"), "");
    if ((stored != null) && (!"".equals(stored)))
      localArrayList.addAll(splitAlbumIds(stored));
    return localArrayList;
  }

  /**
   * Returns the camera path hash as decimal text only if it is nonzero and MediaStoreHelper finds
   * a gallery with it, otherwise the empty string, which getCollectedAlbums treats as no album.
   */
  public String getDefaultAlbumId(Context paramContext)
  {
    long cameraPathHash = MediaStoreHelper.getCameraPathHash();
    if ((cameraPathHash != 0L) && (MediaStoreHelper.isGalleryExist(paramContext.getContentResolver(), cameraPathHash)))
      return String.valueOf(cameraPathHash);
    return "";
  }

  public void saveCollectedAlbums(Context paramContext, String key, Iterator<String> albumIds)
  {
    // The key parameter carries the uin prefix and is replaced by the full preference key.
    key = buildKey(key, "collect_albums");
    String joined = joinAlbumIds(albumIds);
    SharedPreferences.Editor localEditor = getPrefs(paramContext).edit();
    localEditor.putString(key, joined);
    // commit writes synchronously, so a read right after, as in
    // AlbumBackupConfig.setCollectedAlbums, sees the new value.
    localEditor.commit();
  }

  public void setAutoBackup(Context paramContext, String key, boolean enabled)
  {
    key = buildKey(key, "auto_backup");
    SharedPreferences.Editor localEditor = getPrefs(paramContext).edit();
    localEditor.putBoolean(key, enabled);
    localEditor.commit();
  }

  public void setAutoPauseOnLowBattery(Context paramContext, String key, boolean enabled)
  {
    key = buildKey(key, "auto_pause_on_low_battery");
    SharedPreferences.Editor localEditor = getPrefs(paramContext).edit();
    localEditor.putBoolean(key, enabled);
    localEditor.commit();
  }
}
