package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadListWatcher {
    void onSuccess(int acctId, int folderId, boolean hasMore);

    void onError(int accountId, QMNetworkError error);

    void onPopIn(long folderId, String unreadCount);

    void onProcess(int folderId, boolean isLoading);
}
