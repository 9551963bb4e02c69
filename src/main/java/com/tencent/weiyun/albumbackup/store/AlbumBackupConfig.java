/*
 * Wraps AlbumBackupConfigStore with the current account: every getter and setter resolves the
 * plugin runtime, takes its application context and its account uin as a decimal string, and
 * forwards both to the store, so each account keeps its own settings. Setters write first and then
 * notify the registered OnConfigChangeListener instances, passing the same key string the store
 * uses and the new value. Listeners live in a copy-on-write list, so adding or removing one during
 * a notification does not disturb the loop in progress.
 */
package com.tencent.weiyun.albumbackup.store;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.weiyun.app.WeiyunRuntime;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlbumBackupConfig
{
  /**
   * Copy-on-write, so notifyListeners walks a snapshot, and add or remove calls from another
   * thread or from inside a callback never break that walk.
   */
  private CopyOnWriteArrayList<OnConfigChangeListener> listeners = new CopyOnWriteArrayList();
  private AlbumBackupConfigStore store = new AlbumBackupConfigStore();

  /**
   * Skips a listener already present (by equals), so each registered listener hears a change once.
   */
  public void addListener(OnConfigChangeListener paramOnConfigChangeListener)
  {
    if (this.listeners.contains(paramOnConfigChangeListener))
      return;
    this.listeners.add(paramOnConfigChangeListener);
  }

  public void removeListener(OnConfigChangeListener paramOnConfigChangeListener)
  {
    this.listeners.remove(paramOnConfigChangeListener);
  }

  public void setAutoPauseOnLowBattery(boolean enabled)
  {
    WeiyunRuntime localRuntime = (WeiyunRuntime)PluginRuntime.getRuntime();
    this.store.setAutoPauseOnLowBattery(localRuntime.getApplication(), String.valueOf(localRuntime.getLongAccountUin()), enabled);
    notifyListeners("auto_pause_on_low_battery", Boolean.valueOf(enabled));
  }

  public boolean canAutoPause()
  {
    WeiyunRuntime localRuntime = (WeiyunRuntime)PluginRuntime.getRuntime();
    return this.store.canAutoPause(localRuntime.getApplication(), String.valueOf(localRuntime.getLongAccountUin()));
  }

  public boolean canAutoBackup()
  {
    WeiyunRuntime localRuntime = (WeiyunRuntime)PluginRuntime.getRuntime();
    return this.store.canAutoBackup(localRuntime.getApplication(), String.valueOf(localRuntime.getLongAccountUin()));
  }

  public void setAutoBackup(boolean enabled)
  {
    WeiyunRuntime localRuntime = (WeiyunRuntime)PluginRuntime.getRuntime();
    this.store.setAutoBackup(localRuntime.getApplication(), String.valueOf(localRuntime.getLongAccountUin()), enabled);
    notifyListeners("auto_backup", Boolean.valueOf(enabled));
  }

  public void setCollectedAlbums(Iterator<String> albumIds)
  {
    WeiyunRuntime localRuntime = (WeiyunRuntime)PluginRuntime.getRuntime();
    // Read before saving, because afterwards only the new list is left; when nothing was stored
    // yet this already holds the default camera album supplied by the store.
    List<String> oldAlbums = getCollectedAlbums();
    this.store.saveCollectedAlbums(localRuntime.getApplication(), String.valueOf(localRuntime.getLongAccountUin()), albumIds);
    // With no listeners the comparison has no use, so the method returns right after the write.
    if (this.listeners.size() <= 0)
      return;
    // Read back from storage rather than from the iterator, which the save has already consumed.
    List<String> newAlbums = getCollectedAlbums();
    // Each new id must still be in the old set and is then removed from it: old [a, b] against new
    // [b, a] empties the set and counts as unchanged, new [a] leaves {b} and counts as changed,
    // and new [a, a] fails on the second a because it was already removed.
    HashSet<String> remaining = new HashSet<String>(oldAlbums);
    Iterator<String> localIterator = newAlbums.iterator();
    boolean unchanged = true;
    while (localIterator.hasNext())
    {
      String album = localIterator.next();
      if (!remaining.contains(album))
      {
        unchanged = false;
        break;
      }
      remaining.remove(album);
    }
    // Every new id matched, so the lists are equal only if no old id is left unmatched.
    if (unchanged)
      unchanged = remaining.size() == 0;
    // listeners are only told when the stored albums differ from the previous ones
    if (!unchanged)
      notifyListeners("collect_albums", albumIds);
  }

  /**
   * Falls back to the default camera album when nothing has been stored for this account.
   */
  public List<String> getCollectedAlbums()
  {
    WeiyunRuntime localRuntime = (WeiyunRuntime)PluginRuntime.getRuntime();
    return this.store.getCollectedAlbums(localRuntime.getApplication(), String.valueOf(localRuntime.getLongAccountUin()));
  }

  /**
   * Unlike getCollectedAlbums, gives an empty list when nothing is stored, since no camera album
   * fallback applies.
   */
  public List<String> getDefaultCollectedAlbums()
  {
    WeiyunRuntime localRuntime = (WeiyunRuntime)PluginRuntime.getRuntime();
    return this.store.getDefaultCollectedAlbums(localRuntime.getApplication(), String.valueOf(localRuntime.getLongAccountUin()));
  }

  /**
   * Calls each listener synchronously on the caller's thread, in registration order.
   */
  private void notifyListeners(String key, Object value)
  {
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
      ((AlbumBackupConfig.OnConfigChangeListener)localIterator.next()).onConfigChanged(key, value);
  }

  public static abstract interface OnConfigChangeListener
  {
    public abstract void onConfigChanged(String key, Object value);
  }
}
