package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears whether a calendar change reached the server.
 */
public interface CalendarFolderUpdateWatcher {
    void onSuccess(int folderId);

    void onError(int folderId, QMNetworkError error);
}
