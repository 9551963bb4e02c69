package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface OperationAttachFolderWatcher {
    void onProcess(long[] objectIds);

    void onSuccess(long[] resultIds);

    void onError(long[] resultIds, QMNetworkError err);
}
