package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface ThankCardWatcher {
    void onStart();

    void onSuccess(String cardId, long mailId);

    void onError(String cardId, long mailId, QMNetworkError error);
}
