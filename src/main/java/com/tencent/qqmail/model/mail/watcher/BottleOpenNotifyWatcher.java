/*
 * Receives one boolean, isOpen, each time; there is no error callback.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface BottleOpenNotifyWatcher extends Watchers.Watcher {
    void onNotify(boolean isOpen);
}
