/*
 * Told when unread counts change, either for one folder or for an account's folders of one type,
 * along with a noCount flag.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface FolderUnreadCountWatcher extends Watchers.Watcher {
    void onUpdateFolder(int accountId, int folderId, boolean noCount);

    void onUpdateAccount(int accountId, int folderType, boolean noCount);
}
