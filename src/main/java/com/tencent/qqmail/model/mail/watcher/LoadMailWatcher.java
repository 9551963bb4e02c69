/*
 * Callbacks for loading one mail: progress and errors carry a long account id, network success
 * carries only the mail id, and a local hit carries the whole Mail object.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadMailWatcher extends Watchers.Watcher {
    void onProcess(long accountId, long mailId, long progress);

    void onSuccess(long mailId);

    void onLocalSuccess(Mail mail);

    void onError(long accountId, QMNetworkError error);
}
