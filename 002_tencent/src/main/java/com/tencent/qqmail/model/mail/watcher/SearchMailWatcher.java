package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SearchMailWatcher {
    void onProcess(long mailId);

    void onSuccess(long[] mailIds, boolean loadMore);

    void onError(QMNetworkError error, boolean loadMore);

    void onComplete();

    void onLock(int accountId, int time);
}
