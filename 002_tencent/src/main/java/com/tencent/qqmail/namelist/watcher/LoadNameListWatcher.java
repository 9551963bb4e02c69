package com.tencent.qqmail.namelist.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadNameListWatcher {
    void onSuccess(int accountId, boolean can_load_more);

    void onError(int accountId, QMNetworkError error);
}
