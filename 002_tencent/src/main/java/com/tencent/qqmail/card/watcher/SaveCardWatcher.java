package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SaveCardWatcher {
    void onStart();

    void onSuccess(String cardId, String url, int accountId);

    void onError(QMNetworkError error, int accountId);
}
