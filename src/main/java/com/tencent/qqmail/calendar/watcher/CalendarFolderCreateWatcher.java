/*
 * Callbacks for creating a calendar folder, keyed by the phone's folder id; success also carries
 * the id the server assigned.
 */
package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears whether a calendar made on the phone was made on the server (and its new id).
 */
public interface CalendarFolderCreateWatcher extends Watchers.Watcher {
    void onSuccess(int folderId, int newFolderId);

    void onError(int folderId, QMNetworkError error);
}
