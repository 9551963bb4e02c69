package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the address of a calendar's share QR code.
 */
public interface CalendarShareQRUrlWatcher {
    void onProcess(int folderId);

    void onSuccess(int folderId, String url);

    void onError(int folderId, QMNetworkError error);
}
