package com.tencent.qqmail.activity.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface AppStatusWatcher {
    void gotoForGround();

    void gotoBackGround();
}
