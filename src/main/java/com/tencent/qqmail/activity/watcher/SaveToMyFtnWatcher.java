/*
 * Three callbacks: onBegin when the save starts, then onSuccess or onError with a result code at
 * the end.
 */
package com.tencent.qqmail.activity.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SaveToMyFtnWatcher extends Watchers.Watcher {
    void onBegin();

    void onSuccess();

    void onError(int result);
}
