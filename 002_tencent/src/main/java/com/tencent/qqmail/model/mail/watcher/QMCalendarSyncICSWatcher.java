package com.tencent.qqmail.model.mail.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface QMCalendarSyncICSWatcher {
    void onStart(int acctId);

    void onComplete(int acctId);
}
