/*
 * Keeps the outcome of the most recent backup run per account (finish time, success and fail
 * counts) plus a running success total, in a private SharedPreferences file opened once in the
 * constructor. Keys are the plugin context's uin followed by a fixed name, and loadResult and
 * saveResult move all four values together through the BackupResult holder.
 */
package com.tencent.weiyun.albumbackup.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;

public class ResultStore
{
  public static final String KEY_BACKUP_TOTAL_SUCC_COUNT = "backup_total_succ_count";
  public static final String KEY_LAST_BACKUP_FAIL_COUNT = "last_backup_fail_count";
  public static final String KEY_LAST_BACKUP_FINISH_TIME = "last_backup_finish_time";
  public static final String KEY_LAST_BACKUP_SUCCESS_COUNT = "last_backup_success_count";
  public static final String SHARE_PREF_NAME = "velnelia.pref.plugin.albumbackup.statistics";
  private AlbumBackupPluginContext pluginContext;
  private final SharedPreferences preferences;

  public ResultStore(AlbumBackupPluginContext paramAlbumBackupPluginContext)
  {
    this.pluginContext = paramAlbumBackupPluginContext;
    this.preferences = paramAlbumBackupPluginContext.mContext.getSharedPreferences("velnelia.pref.plugin.albumbackup.statistics", Context.MODE_PRIVATE);
  }

  /**
   * Asks the plugin context for the uin on every call, so keys follow whatever uin it reports at
   * that moment.
   */
  private String buildKey(String name)
  {
    return this.pluginContext.getUin() + name;
  }

  /**
   * Any value missing from the file comes back as 0.
   */
  public ResultStore.BackupResult loadResult()
  {
    ResultStore.BackupResult localBackupResult = new ResultStore.BackupResult();
    localBackupResult.finishTime = this.preferences.getLong(buildKey("last_backup_finish_time"), 0L);
    localBackupResult.successCount = this.preferences.getInt(buildKey("last_backup_success_count"), 0);
    localBackupResult.failCount = this.preferences.getInt(buildKey("last_backup_fail_count"), 0);
    localBackupResult.totalSuccessCount = this.preferences.getInt(buildKey("backup_total_succ_count"), 0);
    return localBackupResult;
  }

  /**
   * clear() empties the whole statistics file, including the entries of every other uin, not only
   * the current one's.
   */
  public void remove()
  {
    SharedPreferences.Editor localEditor = this.preferences.edit();
    localEditor.clear();
    localEditor.commit();
  }

  /**
   * All four values go through one editor and one commit, so they are written together.
   */
  public void saveResult(ResultStore.BackupResult paramBackupResult)
  {
    SharedPreferences.Editor localEditor = this.preferences.edit();
    localEditor.putLong(buildKey("last_backup_finish_time"), paramBackupResult.finishTime);
    localEditor.putInt(buildKey("last_backup_success_count"), paramBackupResult.successCount);
    localEditor.putInt(buildKey("last_backup_fail_count"), paramBackupResult.failCount);
    localEditor.putInt(buildKey("backup_total_succ_count"), paramBackupResult.totalSuccessCount);
    localEditor.commit();
  }

  /**
   * Plain holder; saveResult stores the fields as given, so keeping totalSuccessCount cumulative
   * rests with the caller.
   */
  public static class BackupResult
  {
    public int failCount;
    public long finishTime;
    public int successCount;
    public int totalSuccessCount;
  }
}
