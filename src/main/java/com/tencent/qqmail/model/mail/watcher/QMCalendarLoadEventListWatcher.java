/*
 * Lifecycle callbacks keyed by account id: start, progress counts, success with a day count, an
 * int error code, then completion.
 */
package com.tencent.qqmail.model.mail.watcher;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface QMCalendarLoadEventListWatcher extends Watchers.Watcher {
    void onStart(int acctId);

    void onProcess(int acctId, int count);

    void onSuccess(int acctId, int dayCount);

    void onError(int acctId, int errCode);

    void onComplete(int acctId);
}
