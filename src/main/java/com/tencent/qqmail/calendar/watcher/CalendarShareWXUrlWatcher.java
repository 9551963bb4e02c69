/*
 * Callbacks for a calendar's messaging-app share url: an onProcess notice, then the url or a
 * QMNetworkError, each keyed by folder id.
 */
package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the address a calendar is shared to the messaging app with.
 */
public interface CalendarShareWXUrlWatcher extends Watchers.Watcher {
    void onProcess(int folderId);

    void onSuccess(int folderId, String url);

    void onError(int folderId, QMNetworkError error);
}
