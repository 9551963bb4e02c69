/*
 * Static helpers that read and write per-account backup bookkeeping, namely a fingerprint string,
 * a first-finish flag and a latest usage time, in a private SharedPreferences file separate from
 * the settings store. Every key is the uin string followed by a fixed name, and every write
 * commits synchronously.
 */
package com.tencent.weiyun.albumbackup.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.QLog;

public class AlbumBackupInfo
{
  private static final String KEY_FINGERPRINT = "fgprt";
  private static final String KEY_FIRST_FINISH_BACKUP = "first_finish_backup";
  private static final String KEY_IMAGES_TO_BACKUP_SHARE = "images_to_backup_share";
  private static final String KEY_LATEST_USAGE_TIME = "latest_usage_time";
  private static final String OPTIONS_PREF_NAME = "velnelia.pref.plugin.albumbackup.options";

  public static String buildKey(String uin, String name)
  {
    return uin + name;
  }

  /**
   * Defaults to true when no value has been stored for the uin.
   */
  public static Boolean getFirstFinishBackup(Context paramContext, String uin)
  {
    return Boolean.valueOf(paramContext.getSharedPreferences("velnelia.pref.plugin.albumbackup.options", Context.MODE_PRIVATE).getBoolean(buildKey(uin, "first_finish_backup"), true));
  }

  /**
   * Returns the empty string when no fingerprint has been stored.
   */
  public static String getFingerprint(Context paramContext, String uin)
  {
    return paramContext.getSharedPreferences("velnelia.pref.plugin.albumbackup.options", Context.MODE_PRIVATE).getString(buildKey(uin, "fgprt"), "");
  }

  /**
   * Returns 0 when the time has never been recorded.
   */
  public static Long getLatestUsageTime(Context paramContext, String uin)
  {
    return Long.valueOf(paramContext.getSharedPreferences("velnelia.pref.plugin.albumbackup.options", Context.MODE_PRIVATE).getLong(buildKey(uin, "latest_usage_time"), 0L));
  }

  public static void setFingerprint(Context paramContext, String key, String fingerprint)
  {
    key = buildKey(key, "fgprt");
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("velnelia.pref.plugin.albumbackup.options", Context.MODE_PRIVATE).edit();
    localEditor.putString(key, fingerprint);
    localEditor.commit();
  }

  public static void setFirstFinishBackup(Context paramContext, String key, boolean finished)
  {
    key = buildKey(key, "first_finish_backup");
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("velnelia.pref.plugin.albumbackup.options", Context.MODE_PRIVATE).edit();
    localEditor.putBoolean(key, finished);
    localEditor.commit();
  }

  /**
   * Records the current wall-clock time in milliseconds only if it is later than the stored one,
   * so the value never moves backward: stored 5000 with now 4000 leaves 5000, while a stored 0 is
   * replaced.
   */
  public static void updateLatestUsageTime(Context paramContext, String key)
  {
    key = buildKey(key, "latest_usage_time");
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("velnelia.pref.plugin.albumbackup.options", Context.MODE_PRIVATE);
    long now = System.currentTimeMillis();
    long storedTime = localSharedPreferences.getLong(key, 0L);
    if (storedTime < now)
    {
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putLong(key, now);
      localEditor.commit();
      // Logs the new time only when QLog's color level is enabled.
      if (QLog.isColorLevel())
        QLog.i("Velnelia.AlbumBackup", 2, "update latest usage time: " + now);
    }
  }
}
