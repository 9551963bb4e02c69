/*
 * Callbacks for a calendar's share QR url: an onProcess notice, then the url on success or a
 * QMNetworkError, each keyed by folder id.
 */
package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the address of a calendar's share QR code.
 */
public interface CalendarShareQRUrlWatcher extends Watchers.Watcher {
    void onProcess(int folderId);

    void onSuccess(int folderId, String url);

    void onError(int folderId, QMNetworkError error);
}
