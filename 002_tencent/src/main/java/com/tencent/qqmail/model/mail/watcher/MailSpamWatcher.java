package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface MailSpamWatcher {
    void onProcess(long[] mailIds);

    void onSuccess(long[] mailIds);

    void onError(long[] mailIds, QMNetworkError err);
}
