package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadVipContactListWatcher {
    void onSuccess(int accountId);

    void onError(int accountId, QMNetworkError error);
}
