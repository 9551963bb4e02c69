package com.tencent.qqmail.model.mail.watcher;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface QMCalendarLoadEventListWatcher {
    void onStart(int acctId);

    void onProcess(int acctId, int count);

    void onSuccess(int acctId, int dayCount);

    void onError(int acctId, int errCode);

    void onComplete(int acctId);
}
