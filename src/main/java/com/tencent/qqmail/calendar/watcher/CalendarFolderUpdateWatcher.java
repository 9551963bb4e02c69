/*
 * Callbacks for pushing a calendar folder change: success, or the QMNetworkError that stopped it,
 * per folder id.
 */
package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears whether a calendar change reached the server.
 */
public interface CalendarFolderUpdateWatcher extends Watchers.Watcher {
    void onSuccess(int folderId);

    void onError(int folderId, QMNetworkError error);
}
