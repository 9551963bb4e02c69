/*
 * Callback pair in which success is keyed by a long folder id but error is keyed by an int account
 * id.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SubscribeMailWatcher extends Watchers.Watcher {
    void onSuccess(long folderId);

    void onError(int accountId, QMNetworkError error);
}
