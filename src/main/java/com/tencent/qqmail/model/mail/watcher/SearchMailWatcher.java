/*
 * Search callbacks: the loadMore flag lets success and error tell a first page from a further
 * page, and onLock reports an account and an int time.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SearchMailWatcher extends Watchers.Watcher {
    void onProcess(long mailId);

    void onSuccess(long[] mailIds, boolean loadMore);

    void onError(QMNetworkError error, boolean loadMore);

    void onComplete();

    void onLock(int accountId, int time);
}
