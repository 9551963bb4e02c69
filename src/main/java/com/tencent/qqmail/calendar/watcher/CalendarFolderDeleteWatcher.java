/*
 * Callbacks for deleting a calendar folder: success or a QMNetworkError, each naming the folder
 * id.
 */
package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears whether a calendar was removed.
 */
public interface CalendarFolderDeleteWatcher extends Watchers.Watcher {
    void onSuccess(int folderId);

    void onError(int folderId, QMNetworkError error);
}
