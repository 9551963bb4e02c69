/*
 * Single callback carrying one bundle id string.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SecurityAppWatcher extends Watchers.Watcher {
    void onSecAppHappen(String bundleId);
}
