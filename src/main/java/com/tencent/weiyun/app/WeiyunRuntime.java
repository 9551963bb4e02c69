package com.tencent.weiyun.app;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.util.QLog;

/**
 * The album backup plug-in's runtime: the signed-in account, the application, and the
 * foreground state of the plug-in's screens.
 */
public class WeiyunRuntime extends PluginRuntime {
    private static final String TAG = "WeiyunRuntime";
    private int startedScreens;
    private volatile int albumBackupState;
    private volatile boolean albumBackupIdle;

    public synchronized void onActivityStart() {
        if (startedScreens++ == 0) {
            onRunningForeground();
        }
    }

    public synchronized void onActivityStop() {
        if (startedScreens > 0 && --startedScreens == 0) {
            onRunningBackground();
        }
    }

    /** The backup engine's state id (the host's entry shows it). */
    public void setAlbumBackupState(int state) {
        albumBackupState = state;
    }

    public int getAlbumBackupState() {
        return albumBackupState;
    }

    /** The engine went idle (finished or waiting) with this error code. */
    public void notifyAlbumBackupEvent(boolean idle, int errorCode) {
        albumBackupIdle = idle;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "album backup idle=" + idle + " error=" + errorCode);
        }
    }

    public void onActivityDestroy() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "album backup screen destroyed");
        }
    }

    public void onAlbumStatusReported() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "album status reported");
        }
    }
}
