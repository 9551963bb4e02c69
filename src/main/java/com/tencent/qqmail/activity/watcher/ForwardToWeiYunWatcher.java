/*
 * A result listener: onSuccess when the forward succeeds, onError with an error code otherwise.
 */
package com.tencent.qqmail.activity.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface ForwardToWeiYunWatcher extends Watchers.Watcher {
    void onSuccess();

    void onError(int errCode);
}
