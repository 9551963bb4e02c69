/*
 * Callbacks for ending one address's share of a folder; every call names the folder id and that
 * email, and errors arrive as QMNetworkError.
 */
package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears how ending a calendar's share with an address goes.
 */
public interface CalendarStopShareWatcher extends Watchers.Watcher {
    void onProcess(int folderId, String email);

    void onSuccess(int folderId, String email);

    void onError(int folderId, String email, QMNetworkError error);
}
