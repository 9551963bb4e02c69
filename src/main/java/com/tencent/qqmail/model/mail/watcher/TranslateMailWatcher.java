/*
 * Translation callbacks that mirror LoadMailWatcher: network success gives the mail id, a local
 * hit gives the MailTranslate, and errors add a QMNetworkError.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.MailTranslate;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface TranslateMailWatcher extends Watchers.Watcher {
    void onSuccess(long mailId);

    void onLocalSuccess(MailTranslate mailTranslate);

    void onError(long mailId, QMNetworkError error);
}
