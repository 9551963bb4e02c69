/*
 * Learns how a folder operation of a given type ended: on success, the folder and a sync flag; on
 * failure, a QMNetworkError for that type.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.model.qmdomain.QMFolder;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface FolderOperationWatcher extends Watchers.Watcher {
    void onSuccess(QMFolderManager.FolderOperationType type, QMFolder folder, boolean sync);

    void onError(QMFolderManager.FolderOperationType type, QMNetworkError err);
}
