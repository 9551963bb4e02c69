/*
 * Keeps one process-wide plugin object that owns at most one AlbumBackupPluginContext at a time.
 * start builds that context, initialises its state owner and sends a usage report carrying the
 * stored total success count. stop destroys the context and drops it. The enabled flag is a
 * separate per-account setting stored through AlbumBackupInfo: it can be true while no context
 * exists. Callers check isStarted before calling getPluginContext, which returns null while
 * stopped.
 */
package com.tencent.weiyun.albumbackup;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.store.ResultStore;
import com.tencent.weiyun.app.WeiyunRuntime;

import cooperation.weiyun.AlbumBackupInfo;

public class AlbumBackupPlugin {
    private static final String TAG = "AlbumBackupPlugin";
    private static AlbumBackupPlugin instance;

    private AlbumBackupPluginContext pluginContext;

    /**
     * Lazily creates the single instance. The synchronized method and the inner block lock the
     * same class object, so concurrent first calls still create only one.
     */
    public static synchronized AlbumBackupPlugin getInstance() {
        AlbumBackupPlugin albumBackupPlugin;
        synchronized (AlbumBackupPlugin.class) {
            if (instance == null) {
                instance = new AlbumBackupPlugin();
            }
            albumBackupPlugin = instance;
        }
        return albumBackupPlugin;
    }

    public synchronized void start() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "AlbumBackup:start albumbackup");
        }
        // A second start while already started does nothing, so init and the report run once per
        // start/stop cycle.
        if (this.pluginContext == null) {
            this.pluginContext = new AlbumBackupPluginContext();
            this.pluginContext.stateOwner.init();
            // The success total is read from ResultStore at the moment of starting, after the
            // state owner has been initialised.
            ReportController.report(null, "dc01331", "", "", "Velnelia_Backup", "Amount_ph_Backup", 0, 0, "0", String.valueOf(new ResultStore(this.pluginContext).loadResult().totalSuccessCount), "", "");
        }
    }

    public synchronized void stop() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 1, "AlbumBackup:stop albumbackup");
        }
        // Stopping when not started is a no-op; afterwards getPluginContext returns null until the
        // next start.
        if (this.pluginContext != null) {
            this.pluginContext.destroy();
            this.pluginContext = null;
        }
    }

    public boolean isStarted() {
        return this.pluginContext != null;
    }

    /**
     * Reads the persisted per-account flag for the current uin, independent of whether a context
     * exists.
     */
    public boolean isEnabled() {
        WeiyunRuntime runtime = (WeiyunRuntime) PluginRuntime.getRuntime();
        return AlbumBackupInfo.isBackupEnabled(runtime.getApplication(), String.valueOf(runtime.getLongAccountUin()));
    }

    public void setEnable(boolean enable) {
        WeiyunRuntime runtime = (WeiyunRuntime) PluginRuntime.getRuntime();
        AlbumBackupInfo.setBackupEnabled(runtime.getApplication(), String.valueOf(runtime.getLongAccountUin()), enable);
    }

    public AlbumBackupPluginContext getPluginContext() {
        return this.pluginContext;
    }
}
