package com.tencent.qqmail.model.mail.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface FolderUnreadCountWatcher {
    void onUpdateFolder(int accountId, int folderId, boolean noCount);

    void onUpdateAccount(int accountId, int folderType, boolean noCount);
}
