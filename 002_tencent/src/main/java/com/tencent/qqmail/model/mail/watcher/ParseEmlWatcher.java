package com.tencent.qqmail.model.mail.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface ParseEmlWatcher {
    void onSuccess(int id, long mailId);

    void onError();
}
