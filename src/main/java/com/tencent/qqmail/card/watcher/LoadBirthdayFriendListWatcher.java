/*
 * Declares start, error and success callbacks for loading the birthday friend list; only the error
 * callback carries data.
 */
package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

public interface LoadBirthdayFriendListWatcher extends Watchers.Watcher {
    void onStart();
    void onError(QMNetworkError qmNetworkError);
    void onSuccess();
}
