package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.MailTranslate;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface TranslateMailWatcher {
    void onSuccess(long mailId);

    void onLocalSuccess(MailTranslate mailTranslate);

    void onError(long mailId, QMNetworkError error);
}
