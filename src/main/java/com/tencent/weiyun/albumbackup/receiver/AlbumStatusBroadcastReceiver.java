/*
 * Handles a broadcast by making sure the album backup plugin is started, then reports album status
 * to the Weiyun service off the main thread. reportStatus picks counts and a latency depending on
 * whether backup is enabled and sends them with a callback that refreshes the runtime on success
 * or error. Any failure while building or sending the report is logged and swallowed.
 * getFirstInstallTime supplies the baseline used when backup is off.
 */
package com.tencent.weiyun.albumbackup.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPlugin;
import com.tencent.weiyun.albumbackup.db.TaskListReader;
import com.tencent.weiyun.albumbackup.store.AlbumBackupInfo;
import com.tencent.weiyun.app.WeiyunRuntime;
import com.velnelia.sdk.IWyFileSystem;

import cooperation.weiyun.WeiyunHelper;

public class AlbumStatusBroadcastReceiver extends PluginBroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    AlbumBackupPlugin plugin = AlbumBackupPlugin.getInstance();
    if (!plugin.isStarted()) {
      plugin.start();
    }

    // The report queries images and the task database, so it runs in an AsyncTask rather than in
    // onReceive.
    new AsyncTask<Context, Void, Void>() {
      @Override
      protected Void doInBackground(Context... params) {
        reportStatus(params[0]);
        return null;
      }
    }.execute(context);
  }

  private void reportStatus(Context context) {
    WeiyunRuntime velneliaRuntime = (WeiyunRuntime) PluginRuntime.getRuntime();
    AlbumBackupPlugin albumBackup = AlbumBackupPlugin.getInstance();

    // Milliseconds, since it is subtracted from System.currentTimeMillis below; divided by 1000
    // for countImagesSince.
    long myLatestTime = AlbumBackupInfo.getLatestUsageTime(context, velneliaRuntime.getAccount());

    boolean isOn = albumBackup.isEnabled();
    try {
      int count = 0;
      int pendingFiles = 0;
      long latency = 0L;
      if (isOn) { //启动相册备份，统计数量和待传数量
        count = albumBackup.getPluginContext().uiFacade.countImagesSince(myLatestTime / 1000);
        TaskListReader reader = new TaskListReader(albumBackup.getPluginContext(),
                albumBackup.getPluginContext().config.getCollectedAlbums());

        // Pending files are the tasks in the collected albums that have not succeeded.
        pendingFiles = reader.loadAllUnsuccessful();

        latency = (System.currentTimeMillis() - myLatestTime);
      } else {  //没有启动相册备份，只统计数量
        count = albumBackup.getPluginContext().uiFacade.countAllImages();
        // With backup off every image counts as pending, and latency is measured from the app's
        // first install.
        pendingFiles = count;

        latency = (System.currentTimeMillis() - getFirstInstallTime(
            albumBackup.getPluginContext().mContext));
      }

      WeiyunHelper.getInstance().getService().reportAlbumStatus(isOn, count, pendingFiles, latency,
          new IWyFileSystem.IWyCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean redPointVisible) {
              if (QLog.isColorLevel()) {
                QLog.i("Velnelia.AlbumBackup", 2,
                    "succeed to report album status, redPoint = " + redPointVisible);
              }
              refreshRuntime();
            }

            @Override
            public void onError(IWyFileSystem.WyErrorStatus status) {
              if (QLog.isColorLevel()) {
                QLog.i("Velnelia.AlbumBackup", 2,
                    "fail to report album status, errorCode = " + status.errorCode + ", errorMsg = "
                        + status.errorMsg);
              }
              refreshRuntime();
            }

            // Both callbacks call this; any Throwable from the runtime cast or call is dropped, so
            // neither callback throws.
            private void refreshRuntime() {
              try {
                ((WeiyunRuntime) PluginRuntime.getRuntime()).onAlbumStatusReported();
              } catch (Throwable ignored) {
              }
            }
          });

      if (QLog.isColorLevel()) {
        // Latency is logged in whole hours by integer division: 7,200,000 ms gives 2h.
        QLog.i("Velnelia.AlbumBackup", 2, "report album status within receiver: "
            + isOn + ", " + count + ", " + pendingFiles + ", " + latency / 1000 / 3600 + "h");
      }
    } catch (Throwable e) {
      if (QLog.isColorLevel()) {
        QLog.e("Velnelia.AlbumBackup", 2, "cannot report for exception: " + e);
      }
    }
  }

  /**
   * Returns 0 when the package info or field cannot be read, and then the latency above equals the
   * current time in milliseconds.
   */
  private static long getFirstInstallTime(Context context) {
    PackageManager pm = context.getPackageManager();
    String myName = context.getPackageName();

    long ret = 0L;
    try {
      PackageInfo packageInfo = pm.getPackageInfo(myName, 0);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        ret = packageInfo.firstInstallTime;
      } else {  // read Field via reflection for support android 2.xx
        ret = PackageInfo.class.getField("firstInstallTime").getLong(packageInfo);
      }
    } catch (Throwable ignored) {
    }
    return ret;
  }
}
