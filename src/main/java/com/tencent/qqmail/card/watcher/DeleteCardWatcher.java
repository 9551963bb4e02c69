/*
 * Declares callbacks for deleting a card, keyed by an account string: a delete notice, success, or
 * network error.
 */
package com.tencent.qqmail.card.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

public interface DeleteCardWatcher extends Watchers.Watcher {
    void onError(String account, QMNetworkError qmNetworktError);
    void onDelete(String account);
    void onSuccess(String account);
}
