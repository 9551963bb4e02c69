/*
 * Two callbacks: one for when the app comes to the foreground, one for when it goes to the
 * background.
 */
package com.tencent.qqmail.activity.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface AppStatusWatcher extends Watchers.Watcher {
    void gotoForGround();

    void gotoBackGround();
}
