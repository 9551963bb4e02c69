package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.MailBigAttach;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface UpdateFtnExpireTimeWatcher {
    void onSuccess(int accountId, MailBigAttach attach, int lifeTime);
}
