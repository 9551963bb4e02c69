package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadMailWatcher {
    void onProcess(long accountId, long mailId, long progress);

    void onSuccess(long mailId);

    void onLocalSuccess(Mail mail);

    void onError(long accountId, QMNetworkError error);
}
