package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadCardListWatcher {
    void onLoading(int accountId);

    void onSuccess(int accountId);

    void onError(int accountId, QMNetworkError error);
}
