/*
 * Mail list load callbacks with mixed id types: onSuccess and onProcess take an int folder id,
 * while onPopIn takes a long one and a string count.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadListWatcher extends Watchers.Watcher {
    void onSuccess(int acctId, int folderId, boolean hasMore);

    void onError(int accountId, QMNetworkError error);

    void onPopIn(long folderId, String unreadCount);

    void onProcess(int folderId, boolean isLoading);
}
