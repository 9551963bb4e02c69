package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SubscribeMailWatcher {
    void onSuccess(long folderId);

    void onError(int accountId, QMNetworkError error);
}
