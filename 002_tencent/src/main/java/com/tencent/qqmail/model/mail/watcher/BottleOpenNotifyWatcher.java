package com.tencent.qqmail.model.mail.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface BottleOpenNotifyWatcher {
    void onNotify(boolean isOpen);
}
