/*
 * Callbacks for deleting entries from one account's name list of a given type; both name the
 * entries sent, to match the request.
 */
package com.tencent.qqmail.namelist.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface DeleteNameListWatcher extends Watchers.Watcher {
    void onSuccess(int accountId, int type, String[] list);

    void onError(int accountId, int type, String[] list, QMNetworkError error);
}
