package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.model.qmdomain.QMFolder;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface FolderOperationWatcher {
    void onSuccess(QMFolderManager.FolderOperationType type, QMFolder folder, boolean sync);

    void onError(QMFolderManager.FolderOperationType type, QMNetworkError err);
}
