package com.tencent.qqmail.activity.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SaveToMyFtnWatcher {
    void onBegin();

    void onSuccess();

    void onError(int result);
}
