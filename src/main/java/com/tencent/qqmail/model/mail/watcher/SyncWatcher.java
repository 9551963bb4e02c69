/*
 * Account sync callbacks: onSyncBegin and onSyncEnd bracket a run and carry isForce, while
 * onSuccess or onError reports its outcome.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface SyncWatcher extends Watchers.Watcher {
    void onSuccess(int accountId);

    void onError(int accountId, QMNetworkError error);

    void onSyncBegin(int acctId, boolean isForce);

    void onSyncEnd(int acctId, boolean isForce);
}
