package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface MailModifySendUtcWatcher {
    void onProcess(long errCode);

    void onSuccess(long errCode);

    void onError(long errCode, QMNetworkError error);
}
