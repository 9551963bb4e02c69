package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadCardContentWatcher {
    void onSuccess(String cardId, String weAPPId);

    void onError(String cardId, QMNetworkError error);
}
