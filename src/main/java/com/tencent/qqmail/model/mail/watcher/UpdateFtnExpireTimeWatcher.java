/*
 * Single success callback with the account, the big attachment and a lifeTime value; the interface
 * declares no error callback.
 */
package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.MailBigAttach;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface UpdateFtnExpireTimeWatcher extends Watchers.Watcher {
    void onSuccess(int accountId, MailBigAttach attach, int lifeTime);
}
