package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears whether a calendar was removed.
 */
public interface CalendarFolderDeleteWatcher {
    void onSuccess(int folderId);

    void onError(int folderId, QMNetworkError error);
}
