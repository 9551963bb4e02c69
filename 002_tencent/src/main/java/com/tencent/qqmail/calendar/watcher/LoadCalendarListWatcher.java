package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears whether an account's calendars were loaded.
 */
public interface LoadCalendarListWatcher {
    void onSuccess(int accountId);

    void onError(int accountId, QMNetworkError error);
}
