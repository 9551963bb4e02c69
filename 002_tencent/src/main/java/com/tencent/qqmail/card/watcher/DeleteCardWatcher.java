package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface DeleteCardWatcher {
    void onDelete(String cardId);

    void onSuccess(String cardId);

    void onError(String cardId, QMNetworkError error);
}
