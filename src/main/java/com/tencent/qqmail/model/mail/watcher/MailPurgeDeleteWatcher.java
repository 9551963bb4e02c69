/*
 * Batch callbacks over a mail id array, reported while processing, on success and on failure;
 * failure also receives a QMNetworkError.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface MailPurgeDeleteWatcher extends Watchers.Watcher {
    void onProcess(long[] mailIds);

    void onSuccess(long[] mailIds);

    void onError(long[] mailIds, QMNetworkError err);
}
