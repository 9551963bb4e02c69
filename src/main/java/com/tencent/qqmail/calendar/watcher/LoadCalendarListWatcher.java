/*
 * Callbacks for loading an account's calendar list: success or a QMNetworkError, each identified
 * only by account id.
 */
package com.tencent.qqmail.calendar.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears whether an account's calendars were loaded.
 */
public interface LoadCalendarListWatcher extends Watchers.Watcher {
    void onSuccess(int accountId);

    void onError(int accountId, QMNetworkError error);
}
