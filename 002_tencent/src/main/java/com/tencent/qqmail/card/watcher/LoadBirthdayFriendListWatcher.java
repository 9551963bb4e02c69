package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadBirthdayFriendListWatcher {
    void onStart();

    void onSuccess();

    void onError(QMNetworkError error);
}
