package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import java.util.List;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface LoadQQHotFriendWatcher {
    void onSuccess(int accountId, List<MailContact> list);

    void onError(QMNetworkError error);
}
