/*
 * Callbacks for loading an account's name list; success carries can_load_more, and failure carries
 * the network error.
 */
package com.tencent.qqmail.namelist.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadNameListWatcher extends Watchers.Watcher {
    void onSuccess(int accountId, boolean can_load_more);

    void onError(int accountId, QMNetworkError error);
}
