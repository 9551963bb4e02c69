/*
 * Records that a module update was started and logs that there is nothing to update; once set, the
 * flag is never cleared.
 */
package com.syteria.networkedmodule;

import com.syteria.util.QZLog;

/**
 * Keeps the plug-in's downloadable modules up to date, once per process when the device is on
 * Wi-Fi. Every module is built into the app here, so an update finds none to fetch.
 */
public class QzoneModuleManager {
    static final String TAG = "QzoneModuleManager";
    private static final QzoneModuleManager INSTANCE = new QzoneModuleManager();
    /**
     * Volatile so a thread reading hasStartedUpdateTask sees a start made on another thread.
     */
    private volatile boolean updateStarted;

    public static QzoneModuleManager getInstance() {
        return INSTANCE;
    }

    public boolean hasStartedUpdateTask() {
        return updateStarted;
    }

    public void updateAllModules() {
        // Set on every call, so repeated calls only log again.
        updateStarted = true;
        QZLog.i(TAG, 1, "updateAllModules: no downloadable module");
    }
}
