package com.tencent.qqmail.inquirymail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface AddToWhiteListWatcher {
    void onBefore(int accountId, String from);

    void onSuccess(int accountId, String from);

    void onError(int accountId, String from, QMNetworkError error);
}
