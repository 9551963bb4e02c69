/*
 * Has only a success callback, with no arguments; failures are not reported here.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface DeleteMailSyncRemoteWatcher extends Watchers.Watcher {
    void onSuccess();
}
