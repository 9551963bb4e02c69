/*
 * Callbacks for loading hot friends: success gives an added count and a MailContact list, and
 * failure gives a network error.
 */
package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import java.util.List;

import moai.core.watcher.Watchers;

public interface LoadQQHotFriendWatcher extends Watchers.Watcher {
    public void onSuccess(int addNum, List<MailContact> mailContacts);
    public void onError(QMNetworkError qmNetworkError);
}
