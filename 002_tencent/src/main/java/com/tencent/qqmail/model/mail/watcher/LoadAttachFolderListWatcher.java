package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadAttachFolderListWatcher {
    void onSuccess(int accountId, boolean offset, boolean isSync, boolean swapAndClean);

    void onError(int accountId, boolean swapAndClean, QMNetworkError error);

    void onProcess(int accountId, int total);
}
