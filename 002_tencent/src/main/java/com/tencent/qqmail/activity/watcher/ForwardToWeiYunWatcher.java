package com.tencent.qqmail.activity.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface ForwardToWeiYunWatcher {
    void onSuccess();

    void onError(int errCode);
}
