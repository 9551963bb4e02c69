package com.tencent.qqmail.namelist.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface AddNameListWatcher {
    void onSuccess(int accountId, int type, String[] list);

    void onError(int accountId, int type, String[] list, QMNetworkError error);
}
